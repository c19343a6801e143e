/*
 * Stateless static helpers; the time formatters split seconds with DateUtils.secToTimeArry, and
 * DateUtils.secToTime calls back into secToTime here.
 */
package com.sylato.homecloud.util;

import java.nio.charset.StandardCharsets;

/** String helpers for the device protocol: NUL-terminated names, hex dumps, times of day. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The bytes up to the first NUL, as UTF-8 text. */
    public static String getStringFromByte(byte[] data) {
        if (data == null) {
            return "";
        }
        int end = 0;
        // Stops at the first zero byte or at the end of the array, so a field with no NUL is taken
        // whole.
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }

    /** The first {@code len} bytes as hex pairs separated by spaces. */
    public static String getHex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < data.length; i++) {
            // The & 0xff keeps negative bytes from sign-extending; -1 prints as FF.
            sb.append(String.format("%02X ", data[i] & 0xff));
        }
        // trim removes the trailing space left after the last pair; len 0 or an empty array gives
        // an empty string.
        return sb.toString().trim();
    }

    /** Seconds since midnight as "HH:mm:ss", wrapping past one day. */
    public static String getLocalTimefromSecWithHDS(int sec) {
        // The double modulo keeps the result in 0..86399 even for negative input: -60 % 86400 =
        // -60, plus 86400 is 86340, and 86340 % 86400 = 86340, which prints "23:59:00".
        return secToTime(((sec % 86400) + 86400) % 86400, true);
    }

    /** Seconds as "HH:mm:ss", or "HH:mm" without the seconds. */
    public static String secToTime(int sec, boolean withSeconds) {
        int[] t = DateUtils.secToTimeArry(sec);
        // Hours are not wrapped here, so 90000 seconds prints "25:00:00".
        return withSeconds ? String.format("%02d:%02d:%02d", t[0], t[1], t[2]) : String.format("%02d:%02d", t[0], t[1]);
    }
}
