/*
 * Both levels check the public static isLog on every call, so flipping it takes effect at once;
 * String.valueOf turns a null message into "null", because android.util.Log rejects a null
 * message.
 */
package com.sylato.homecloud.util;

import android.util.Log;

/** Debug lines of the screens, written only while {@link #isLog} is on. */
public class LogHelper {

    public static boolean isLog = false;

    public static void d(String msg) {
        d("LogHelper", msg);
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void tipOutPut(String tag, String msg) {
        if (isLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
