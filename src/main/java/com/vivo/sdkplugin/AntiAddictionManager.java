package com.vivo.sdkplugin;

import android.content.Context;

/**
 * Keeps the play-time rule that the account page hands over.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();
    private String rule;
    private boolean enabled;

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void handleAntiAddiction(Context context, String rule, boolean enabled) {
        this.rule = rule;
        this.enabled = enabled;
    }
}
