/*
 * Each getter asks ReportManager.getIfAvailable again and reads one id from it. It returns null
 * when no manager is available, so callers must handle null for every id.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/** OAID, VAID and id-service state from the system's id provider (ReportManager); null if unavailable. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getOaid(Context context) {
        // The manager is looked up on every call, and nothing is cached here.
        ReportManager manager = ReportManager.getIfAvailable(context);
        return manager == null ? null : manager.loadType0();
    }

    public static String getVaid(Context context) {
        ReportManager manager = ReportManager.getIfAvailable(context);
        return manager == null ? null : manager.loadType1();
    }

    public static String getState(Context context) {
        ReportManager manager = ReportManager.getIfAvailable(context);
        return manager == null ? null : manager.loadType4();
    }
}
