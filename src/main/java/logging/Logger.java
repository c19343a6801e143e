/*
 * Static wrappers over android.util.Log, with several alias names for the same calls. log, debug
 * and d write at debug level; print, info and i at info level; verbose, v and trace at verbose
 * level; then warn and error. Methods that take no tag use "Logger".
 */
package logging;

import android.util.Log;

/**
 * The app's one logger: static calls written to android.util.Log, under the caller's tag or "Logger".
 * {@link #debug} tells callers whether to spend time on extra detail.
 */
public final class Logger {

    /**
     * The tag used by the single-argument methods.
     */
    private static final String TAG = "Logger";

    /** Read by callers that add call-site detail to their lines. */
    public static boolean debug = false;

    /**
     * Private, so the class is only used through its static methods.
     */
    private Logger() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so callers may pass null;
        // every method here does the same.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
