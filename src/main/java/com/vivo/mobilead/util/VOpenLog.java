package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's open-module log. */
public class VOpenLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
