package com.vivo.mobilead.unified.exitFloat;

/** Whether the exit float ad may show (the subset the ad list parser calls). */
public final class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean enabled = true;

    private ExitFloatManager() {
    }

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
