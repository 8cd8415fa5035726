package com.vivo.mobilead.util;

import android.content.Context;

/** Screen facts. */
public class CommonUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
