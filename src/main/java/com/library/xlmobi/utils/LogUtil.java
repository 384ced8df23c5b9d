/*
 * Thin static wrappers over android.util.Log at three levels. debug and d behave the same, and log
 * prints an int at debug level.
 */
package com.library.xlmobi.utils;

import android.util.Log;

/**
 * Log lines through android.util.Log. A null message is logged as "null".
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void log(String tag, int value) {
        Log.d(tag, String.valueOf(value));
    }
}
