/*
 * Trace output for failures off the main path, passed on to Logger.
 */
package common;

public class TraceLog {
    public static boolean isEnabled() {
        return Logger.isDebugEnabled();
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger.error(tag, msg, t);
    }
}
