package com.vivo.mobilead.provider;

import android.content.Context;

/** The vendor device ids that the system provider serves; null where it is not available. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getOaid(Context context) {
        ReportManager manager = ReportManager.getIfAvailable(context);
        return manager == null ? null : manager.loadType0();
    }

    public static String getVaid(Context context) {
        ReportManager manager = ReportManager.getIfAvailable(context);
        return manager == null ? null : manager.loadType1();
    }

    /** Whether the device supports the ids, as the provider states it. */
    public static String getState(Context context) {
        ReportManager manager = ReportManager.getIfAvailable(context);
        return manager == null ? null : manager.loadType4();
    }
}
