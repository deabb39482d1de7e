/*
 * Writes SDK log lines to Android's Log under the tag MfpSdk, each prefixed with the category and
 * the calling method and line. The trace, debug, info and verbose methods write only when
 * LOG_ENABLE is true. Warning and error lines are written on every call.
 */
package jp.co.dalvolor.sdk.util;

import android.util.Log;

public class MfpLog {

    public static boolean isEnabled() {
        return LOG_ENABLE;
    }

    public static void logTrace(String category) {
        if (LOG_ENABLE) {
            // Frame 0 of the new Throwable is this method itself, so index 1 is the method that
            // called logTrace, and formatMessage names that frame.
            Log.v(TAG, formatMessage(category, new Throwable().getStackTrace()[1], "trace"));
        }
    }

    public static void logDebugTrace(String category) {
        if (LOG_ENABLE) {
            Log.d(TAG, formatMessage(category, new Throwable().getStackTrace()[1], "trace"));
        }
    }

    public static void logDebug(String category, String msg) {
        if (LOG_ENABLE) {
            Log.d(TAG, formatMessage(category, new Throwable().getStackTrace()[1], msg));
        }
    }

    public static void logInfo(String category, String msg) {
        if (LOG_ENABLE) {
            Log.i(TAG, formatMessage(category, new Throwable().getStackTrace()[1], msg));
        }
    }

    public static void logWarning(String category, String msg) {
        // Unlike the methods above, this has no LOG_ENABLE check, so warnings appear even while
        // the other levels are off.
        Log.w(TAG, formatMessage(category, new Throwable().getStackTrace()[1], msg));
    }

    public static void logError(String category, String msg) {
        Log.e(TAG, formatMessage(category, new Throwable().getStackTrace()[1], msg));
    }

    public static void logVerbose(String category, String msg) {
        if (LOG_ENABLE) {
            Log.v(TAG, formatMessage(category, new Throwable().getStackTrace()[1], msg));
        }
    }

    /**
     * Gives "[category.method()][line:N]msg" for the caller's frame, as KMPrintLog does.
     */
    private static String formatMessage(String category, StackTraceElement caller, String msg) {
        return "[" + category + "." + caller.getMethodName() + "()][line:" + caller.getLineNumber() + "]" + msg;
    }

    /**
     * With this false, isEnabled returns false and every guarded method writes nothing.
     */
    private static final boolean LOG_ENABLE = false;
    private static final String TAG = "MfpSdk";
}
