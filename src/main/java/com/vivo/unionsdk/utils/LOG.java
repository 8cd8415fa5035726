package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The account SDK's logger (only the members that the plug-in pages call; the full one is issue 8's).
 */
public final class LOG {
    public static boolean DEBUG = false;

    private LOG() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
