/*
 * A singleton holding the current ServerConfig in a volatile field, so readers on any thread see
 * the latest one; it starts with retry limit 0 and collection enabled.
 */
package com.vivo.mobilead.antifraud.report;

/** Holds the server config; until the server sends one, no waiting and collection on. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile ServerConfig serverConfig = new ServerConfig(0, true);

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}
