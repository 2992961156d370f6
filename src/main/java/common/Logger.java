/*
 * The library's logger over android.util.Log. record also keeps the line in the log file through
 * LogWriter.
 */
package common;

import android.util.Log;

public class Logger {
    private static final String TAG = "Reflow";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void record(String tag, String msg) {
        info(tag, msg);
        LogWriter.getInstance().write(tag, msg);
    }
}
