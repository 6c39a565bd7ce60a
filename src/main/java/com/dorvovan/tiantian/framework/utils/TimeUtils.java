/*
 * Parses, formats and compares date strings, and turns a past timestamp into a relative-age label.
 * The label is picked from string resources by the largest fitting unit: under a minute, minutes,
 * hours, days, months or years. Each method creates its own SimpleDateFormat per call. Parse
 * failures are printed and replaced with a default (null, 0, false, -1 or empty text) rather than
 * thrown. Server times are read as GMT; chat times and all other parsing use the device's default
 * zone.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;

import com.nortevik.TianTian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static final String TIME_FORMAT_TAXI = "yyyy-MM-dd HH:mm";
    public static final String TIME_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    private static long one_minute_from_seconds = 60;
    private static long one_hour_from_seconds = 60 * one_minute_from_seconds;
    private static long twelve_hour_from_seconds = 12 * one_hour_from_seconds;
    public static String dateToString(String format, Date date) {
        if(null == date) return "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
    public static Date getStringToDate(String time) {
        // Always uses the TIME_FORMAT_TAXI pattern, whatever the input looks like. Unparseable
        // text returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(time);
            return date;
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return null;
    }
    public static boolean isNew(String format, String baseTime, String targetTime) {
        // True only when targetTime is later than baseTime by at least one whole second; a 500 ms
        // gap truncates to 0 and gives false. A parse failure also gives 0, and so false.
        return 0 < getDurationSeconds(format, baseTime, targetTime);
    }
    public static boolean getDateCompare(String baseDateString, String targetDateString) {
        // This pattern uses dots in the date part, unlike the dash patterns elsewhere. The result
        // is true only when the base is strictly after the target; equal, earlier or unparseable
        // input gives false.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        Date txt_fromDate = null;
        Date txt_toDate = null;
        try {
            txt_fromDate = dateFormatter.parse(baseDateString);
            txt_toDate = dateFormatter.parse(targetDateString);
        } catch (ParseException e) {
        	e.printStackTrace();
        	return false;
        }

        if (txt_fromDate.equals(txt_toDate) ) {
            return false;
        } else if(txt_fromDate.after(txt_toDate)){
            return true;
        }else {
            return false;
        }
    }

    private static Calendar getTimeStringToCalendarWithServer(String format, String serverTime){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = null;
        try {
            // Reading the text as GMT makes the Calendar hold the matching instant. A midnight GMT
            // time then shows as 09:00 on a device at GMT+9. Returns null on a parse failure.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = sdf.parse(serverTime);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return calendar;
    }

    private static Calendar getTimeStringToCalendarWithChatting(String format, String serverTime){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = null;
        try {
            // The formatted text is discarded. Formatting the parsed Date sets the formatter's
            // internal Calendar to that time in the default zone, and that Calendar is what gets
            // returned.
            sdf.format(sdf.parse(serverTime));
            calendar = sdf.getCalendar();
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return calendar;
    }

    public static int getDay(String format, String dateString) {
        if(dateString == null)
            return 0;

        int day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            sdf.format(sdf.parse(dateString));
            Calendar calender = sdf.getCalendar();
            // The day of the month, from 1 to 31. Null or unparseable text gives 0.
            day = calender.get(Calendar.DATE);
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return day;
    }
    public static int getMonth(String format, String dateString) {
        if(dateString == null)
            return 0;

        int month = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            sdf.format(sdf.parse(dateString));
            Calendar calender = sdf.getCalendar();
            // Calendar months start at 0, so adding 1 makes January 1.
            month = calender.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return month;
    }
    public static String getServerDateToString(String resultFormat, String serverTime) {
        // The input must match TIME_FORMAT_DEFAULT and is read as GMT. The output uses
        // resultFormat in the device zone, and unparseable input gives the empty string.
        Calendar calendar = getTimeStringToCalendarWithServer(TIME_FORMAT_DEFAULT, serverTime);
        if(null == calendar) return "";
        SimpleDateFormat resultFormatter = new SimpleDateFormat(resultFormat);
        return resultFormatter.format(calendar.getTime());
    }
    public static long getDurationSeconds(String format, String baseTime, String targetTime) {
        SimpleDateFormat baseTimeFormat = new SimpleDateFormat(format);
        SimpleDateFormat targetTimeFormat = new SimpleDateFormat(format);
        long seconds = 0;
        Calendar baseTimeCal = null;
        Calendar targetTimeCal = null;

        try {
            baseTimeFormat.format(baseTimeFormat.parse(baseTime));
            baseTimeCal = baseTimeFormat.getCalendar();
            targetTimeFormat.format(targetTimeFormat.parse(targetTime));
            targetTimeCal = targetTimeFormat.getCalendar();
            // Target minus base in milliseconds, then truncated to whole seconds. The result is
            // negative when the target is earlier, and 0 when parsing fails, the same as for equal
            // times.
            seconds = targetTimeCal.getTimeInMillis() - baseTimeCal.getTimeInMillis();
            seconds = seconds / 1000;
        } catch (ParseException e) {
        	e.printStackTrace();
        }
        return seconds;
    }
    public static long getDurationSecondsFromNow(String format, String targetTime, boolean isChattting) {
        long seconds = 0;
        try {
            Calendar baseTimeCal = null;
            if(true == isChattting) {
                baseTimeCal = TimeUtils.getTimeStringToCalendarWithChatting(format, targetTime);
            } else {
                baseTimeCal = TimeUtils.getTimeStringToCalendarWithServer(format, targetTime);
            }
            // Positive when targetTime is in the past. If parsing failed, the Calendar is null and
            // the resulting exception is caught, leaving 0.
            seconds = Calendar.getInstance().getTimeInMillis() - baseTimeCal.getTimeInMillis();
            seconds = seconds / 1000;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return seconds;
    }

    public static long  getDiffOfDate(String beginDate, String endDate){

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date beginDateObj = null;
        Date endDateObj = null;
        try {
            beginDateObj = formatter.parse(beginDate);
            endDateObj = formatter.parse(endDate);

            // Whole days from begin to end, truncated: a 36-hour span gives 1. Returns -1 if
            // either string fails to parse.
            return (endDateObj.getTime() - beginDateObj.getTime()) / (24*60*60*1000); //Day

        }catch (ParseException e) {
        }

        return -1;

    }
    /**
     * The current device-local time in the TIME_FORMAT_TAXI layout.
     */
    public static String newDate(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = format.format(date);
        return strDate;
    }
    /**
     * The current local date only, without a time.
     */
    public static String newDate_(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = format.format(date);
        return strDate;
    }
    /**
     * The current local time with seconds, in the layout that getServerDateToString and
     * getTimeStringFromNow parse.
     */
    public static String newDate_s(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT_DEFAULT);
        String strDate = format.format(date);
        return strDate;
    }

    public static String getTimeStringFromNow(Context context, String lastReportDate, boolean isChattting) {
        long interval = 0;
        String diffTime = "";
        interval = getDurationSecondsFromNow(TimeUtils.TIME_FORMAT_DEFAULT, lastReportDate, isChattting);
        // Each branch below first divides interval down one unit, then compares. For example, 7200
        // s is not under 60; 7200/60 = 120 minutes is not under 60; 120/60 = 2 hours is under 24,
        // so the hours label gets 2. A parse failure also yields 0 and keeps the empty string.
        if(interval == 0) {
            // 바로 지금
        } else if (interval < TIME_MAXIMUM.SEC) {
            // A time in the future gives a negative interval, which also lands here.
            diffTime = context.getString(R.string.time_under_one_minute);
        } else if ((interval = interval / TIME_MAXIMUM.SEC) < TIME_MAXIMUM.MIN) {
            diffTime = String.format(context.getString(R.string.time_under_one_hour), interval);
        } else if ((interval = interval / TIME_MAXIMUM.MIN) < TIME_MAXIMUM.HOUR) {
            diffTime = String.format(context.getString(R.string.time_under_twelve_hours), interval);
        } else if ((interval = interval / TIME_MAXIMUM.HOUR) < TIME_MAXIMUM.DAY) {
            diffTime = String.format(context.getString(R.string.time_under_twelve_day), interval);
        } else if ((interval = interval / TIME_MAXIMUM.DAY) < TIME_MAXIMUM.MONTH) {
            // A month counts as 30 days, so 45 days gives 1 month, and a year as 12 such months,
            // or 360 days.
            diffTime = String.format(context.getString(R.string.time_under_twelve_month), interval);
        } else {
            diffTime = String.format(context.getString(R.string.time_under_twelve_year), interval);
        }

        return diffTime;
    }
    public static String getTimeStringFromNow(Context context, Date lastReportDate, boolean isChattting) {
        // A null Date becomes the empty string, which fails to parse and gives 0 seconds, so the
        // result is empty.
        return getTimeStringFromNow(context, TimeUtils.dateToString(TimeUtils.TIME_FORMAT_DEFAULT, lastReportDate), isChattting);
    }
    /**
     * Unit ratios that step the relative-age interval from seconds up through minutes, hours, days
     * and months to years.
     */
    private static class TIME_MAXIMUM {
        public static final int SEC = 60; //60초
        public static final int MIN = 60; //60분
        public static final int HOUR = 24; //24시간
        public static final int DAY = 30; //한달
        public static final int MONTH = 12; //12개월

    }

}
