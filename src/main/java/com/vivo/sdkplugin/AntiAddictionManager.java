/*
 * Keeps one eagerly built instance, reached through getInstance, that callers hand the play-time
 * rule and its on/off flag to.
 */
package com.vivo.sdkplugin;

import android.content.Context;

/**
 * Told the play-time rule that the account page hands over.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void handleAntiAddiction(Context context, String rule, boolean enabled) {
    }
}
