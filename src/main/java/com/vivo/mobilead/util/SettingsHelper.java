/*
 * A shared instance holding a map from ad type to a settings string.
 */
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/** Per ad type settings that ad list requests carry. */
public final class SettingsHelper {
    private static final SettingsHelper INSTANCE = new SettingsHelper();
    /**
     * A plain HashMap, so all access goes through synchronized methods.
     */
    private final Map<Integer, String> settings = new HashMap<>();

    private SettingsHelper() {
    }

    public static SettingsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The int ad type is boxed into an Integer to look up the map.
     */
    public synchronized String getSettings(int adType) {
        String value = settings.get(adType);
        // A missing ad type gives "" rather than null.
        return value == null ? "" : value;
    }
}
