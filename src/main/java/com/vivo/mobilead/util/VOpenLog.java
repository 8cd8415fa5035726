/*
 * Logs with LogUtil.d at debug level, or straight to Log.w at warning level.
 */
package com.vivo.mobilead.util;

/** The SDK's open (always on) log. */
public final class VOpenLog {
    private VOpenLog() {
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        // Goes to Log.w directly rather than through LogUtil, and also turns a null message into
        // "null".
        android.util.Log.w(tag, String.valueOf(msg));
    }
}
