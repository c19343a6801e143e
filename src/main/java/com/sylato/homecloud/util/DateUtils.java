/*
 * Static formatters built on SimpleDateFormat in Locale.US and the default time zone; the
 * seconds-based helpers delegate to StringUtils, which splits seconds with secToTimeArry.
 */
package com.sylato.homecloud.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and time formatting for the playback, album and time-zone screens. */
public class DateUtils {

    /** Local date and time of the instant, "yyyy-MM-dd HH:mm:ss". */
    public static String getLocalTime(long millis) {
        return getStringTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** Local time of the instant in the given pattern. */
    public static String getStringTime(long millis, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe;
        // Locale.US keeps Western digits whatever the phone's language.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Seconds as "HH:mm:ss". */
    public static String secToTime(int sec) {
        return StringUtils.secToTime(sec, true);
    }

    /** UTC seconds as local "HH:mm:ss". */
    public static String utc_SecToTime(int utcSec) {
        // Widened to long before multiplying, so large second counts do not overflow int; 3600
        // becomes 3600000 ms.
        return getStringTime(utcSec * 1000L, "HH:mm:ss");
    }

    /** Seconds as {hours, minutes, seconds}. */
    public static int[] secToTimeArry(int sec) {
        // Example: 3725 gives {1, 2, 5}; hours are not wrapped at 24, and negative input gives
        // negative parts.
        return new int[] {sec / 3600, sec % 3600 / 60, sec % 60};
    }

    /**
     * Index of the first entry of the time-zone list ("(GMT -05:00) Eastern Time": sign at character 5,
     * hours at 6-7, minutes at 9-10) whose whole-hour offset is {@code hourOffset}, or -1.
     */
    public static int getTimeZoneIndex(String[] zones, int hourOffset) {
        for (int i = 0; i < zones.length; i++) {
            String z = zones[i];
            // Only the hour digits count and the minutes are ignored, so "(GMT +05:30)" matches 5;
            // an entry shorter than 8 characters throws.
            int hours = Integer.parseInt(z.substring(6, 8));
            if ((z.charAt(5) == '-' ? -hours : hours) == hourOffset) {
                return i;
            }
        }
        return -1;
    }
}
