/*
 * One eagerly created instance serves request values read from the device, AdManager's context,
 * the OAID manager and its own fields. The fields are volatile, so a value written on one thread
 * is seen by readers on other threads. Their starting values are empty strings, test mode "0" and
 * false.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.deviceid.OaidManager;
import com.vivo.mobilead.manager.AdManager;

import java.util.Random;

/** The host app's facts and settings that requests carry. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private volatile String channel = "";
    private volatile String extParams = "";
    private volatile String testMode = "0";
    private volatile boolean restricted;
    private volatile boolean restrictionLifted;
    private volatile boolean settingsEnabled;
    private final Random random = new Random();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        // Returns "" while AdManager has no context yet.
        Context context = AdManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getBuildInfo() {
        // Build.DISPLAY is the build ID string meant for display to the user.
        return android.os.Build.DISPLAY;
    }

    public String getChannel() {
        return channel;
    }

    /** The OAID as the device-id part reads it. */
    public String getOaid() {
        return OaidManager.getInstance().getOaid();
    }

    /** The MAC address is not readable by apps on current Android: always "". */
    public String getMacAddress() {
        return "";
    }

    /** The IMSI needs a privileged permission on current Android: "". */
    public String getImsi() {
        return "";
    }

    public String getPropId() {
        return "";
    }

    public String getExtParams() {
        return extParams;
    }

    public String getTestMode() {
        return testMode;
    }

    public int getRandom() {
        // nextInt(MAX_VALUE) yields 0 to MAX_VALUE - 1, so the result is never negative;
        // java.util.Random's methods may be called from several threads.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isRestrictionLifted() {
        return restrictionLifted;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }
}
