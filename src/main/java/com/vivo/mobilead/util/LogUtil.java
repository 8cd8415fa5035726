/*
 * Sends the SDK's log lines to android.util.Log. debug and log are other names for d, and error is
 * another name for e.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's logger. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void printException(Throwable t) {
        // Uses a fixed tag, with the exception's text as the message and its stack trace attached.
        Log.e("LogUtil", String.valueOf(t), t);
    }
}
