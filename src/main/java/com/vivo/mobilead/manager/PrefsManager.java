/*
 * Opens the SDK's own private SharedPreferences file through the context AdManager holds, and
 * reads the stored MAC address from it.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's preferences. */
public final class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    private static final String NAME = "vivo_mobilead_prefs";
    private static final String KEY_MAC = "mac_address";

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * AdManager.init must have run first, because this reads AdManager's context.
     */
    public static SharedPreferences getPreferences() {
        return AdManager.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The MAC address stored earlier, or "". */
    public String getMacAddress() {
        Context context = AdManager.getInstance().getContext();
        // Before init there is no context, so "" is returned without touching the preferences.
        return context == null ? "" : getPreferences().getString(KEY_MAC, "");
    }
}
