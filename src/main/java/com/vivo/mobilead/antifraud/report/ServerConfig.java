/*
 * An immutable pair of a retry limit and an enabled flag; a change means a new object, which lets
 * ConfigManager swap the config whole.
 */
package com.vivo.mobilead.antifraud.report;

/** How the device id request runs: how many times the start may wait, and whether collection is on. */
public final class ServerConfig {
    private final int retryLimit;
    private final boolean enabled;

    public ServerConfig(int retryLimit, boolean enabled) {
        this.retryLimit = retryLimit;
        this.enabled = enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
