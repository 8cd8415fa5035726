package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's log. */
public class LogUtil {
    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
