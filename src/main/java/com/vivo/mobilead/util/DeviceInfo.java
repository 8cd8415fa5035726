/*
 * A lazily built singleton that reads the device facts requests carry. It reads display metrics,
 * model, language, memory, storage, carrier and SIM state, and takes the network code from
 * CheckUtils. Every getter reads the live value on each call; nothing is cached except the
 * context.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The device facts that requests carry. */
public final class DeviceInfo {
    /**
     * It is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeps the application context when there is one, so a passed-in Activity is not held for
        // the life of the process.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        // Only the first call's context is used. Later contexts are ignored, even if they differ.
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the stored context's metrics, so the values follow that context's configuration.
     */
    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Total memory in bytes. */
    public long getTotalMemory() {
        // Gives 0 if there is no ActivityManager service.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Total internal storage in bytes, as text. */
    public String getStorageSize() {
        // Measures the data partition at the time of the call; a StatFs failure is not caught
        // here.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getTotalBytes());
    }

    /** The device id needs a privileged permission on current Android: "". */
    public String getImei() {
        return "";
    }

    public String getOperator() {
        // Gives "" when there is no telephony service or the operator is null.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public int getSimState() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Devices without a TelephonyManager report SIM_STATE_UNKNOWN.
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    /** The network type of {@link CheckUtils#getNetworkType}. */
    public int getNetworkState() {
        // Passes the stored context, so the result is one of 0, 1 or 2.
        return CheckUtils.getNetworkType(context);
    }
}
