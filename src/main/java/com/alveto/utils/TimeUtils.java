/*
 * Time helpers: calculate turns a past timestamp into a relative Chinese label, getNewDate formats
 * the current time with a caller-given pattern, and getTimeMillis parses a "yyyy-MM-dd HH:mm:ss"
 * string in the default time zone.
 */
package com.alveto.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String calculate(long timestamp) {
        //	多少小时前，多少分钟前，多少天前
        Calendar mCalendar = Calendar.getInstance();
        long time = mCalendar.getTimeInMillis();

        // Values with fewer than 13 digits are treated as seconds and scaled to milliseconds, so a
        // 10-digit value is multiplied by 1000.
        if(String.valueOf(timestamp).length() < 13) {
            timestamp = timestamp * 1000L;
        }

        long subtract = (time - timestamp) / 1000L;

        // A difference of 5 seconds or less gives 刚刚. This includes future timestamps, whose
        // difference is negative.
        if (subtract > 5) {//大于5秒
            if (subtract < 60) {
                return subtract + "秒前";
            } else {
                if (subtract < 60 * 60) {
                    return subtract / 60 + "分钟前";
                } else {
                    // Integer division truncates; for example, 7200 s gives 2 hours and 7199 s
                    // gives 1 hour.
                    if (subtract < 60 * 60 * 24) {
                        return subtract / 3600 + "小时前";
                    } else {
                        return subtract / (60 * 60 * 24) + "天前";
                    }
                }
            }
        } else {
            return "刚刚";
        }
    }

    public static String getNewDate(String type) {
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static long getTimeMillis(String strDate) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date;
        try {
            date = sdf.parse(strDate);
            long milliSeconds = date.getTime();
            return milliSeconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns 0, which callers cannot tell apart from the epoch.
        return 0;
    }

}
