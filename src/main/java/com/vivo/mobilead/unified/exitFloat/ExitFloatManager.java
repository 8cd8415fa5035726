/*
 * Keeps one eagerly created instance, reached through getInstance, so every caller toggles the
 * same manager.
 */
package com.vivo.mobilead.unified.exitFloat;

/** The exit float ad (shown when the player leaves the game); the ad list turns it off. */
public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
    }
}
