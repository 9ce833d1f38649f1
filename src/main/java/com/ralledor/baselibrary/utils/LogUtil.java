/*
 * Writes log lines only while the mutable DEBUG switch is on; that switch starts from the build's
 * debug flag. The level enum maps onto android.util.Log priorities by its position.
 */
package com.ralledor.baselibrary.utils;

import android.util.Log;

import com.melnovia.teach.BuildConfig;

/**
 * Logs only in debug builds.
 */
public class LogUtil {
    public static boolean DEBUG = BuildConfig.DEBUG;
    public static boolean HAS_BUG_MODE = false;
    private static final String TAG = "LogUtil";

    /** In android.util.Log priority order, VERBOSE = 2. */
    public enum LOG_ENUM { VERBOSE, DEBUG, INFO, WARN, ERROR }

    public static void log(String msg) {
        log(LOG_ENUM.DEBUG, msg);
    }

    public static void log(LOG_ENUM level, String msg) {
        // The priority is VERBOSE plus the ordinal, so WARN (ordinal 3) becomes 5, which is
        // Log.WARN. String.valueOf turns a null message into "null".
        if (DEBUG) Log.println(Log.VERBOSE + level.ordinal(), TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }
}
