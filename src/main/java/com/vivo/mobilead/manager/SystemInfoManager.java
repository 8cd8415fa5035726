/*
 * Reads the screen size from the given context's display metrics.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenSize;

/** The device's screen facts. */
public final class SystemInfoManager {
    private static final SystemInfoManager INSTANCE = new SystemInfoManager();

    private SystemInfoManager() {
    }

    public static SystemInfoManager getInstance() {
        return INSTANCE;
    }

    public ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are in raw pixels, not density-independent units.
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
