/*
 * Gives the first locale's language, a fixed country calling code, and conversions between UTC and
 * local time for epoch millis and for date strings.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceMgr {

    public static String getLanguage(Context context) {
        // Configuration.getLocales is available from API 24.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The country calling code for the user's phone number: the app serves mainland China. */
    public static String getCountryPhone(Context context) {
        return "86";
    }

    public static long convertLocalTimeToUTC(long localTime) {
        // The offset is the default zone's offset at that instant, including daylight saving. In
        // UTC+8 it is 28800000 ms.
        return localTime - TimeZone.getDefault().getOffset(localTime);
    }

    public static long convertUTCToLocalTime(long utcTime) {
        return utcTime + TimeZone.getDefault().getOffset(utcTime);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" in UTC to the same form in local time. */
    public static String utcToLocal(String utcDate) {
        // "yyyy-MM-dd HH:mm" is 16 characters, so anything longer after trimming is read with
        // seconds.
        String pattern = utcDate.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Parses as UTC, then formats with the same pattern in the default zone. Unparseable
            // text is returned unchanged.
            Date date = format.parse(utcDate.trim());
            format.setTimeZone(TimeZone.getDefault());
            return format.format(date);
        } catch (ParseException e) {
            return utcDate;
        }
    }
}
