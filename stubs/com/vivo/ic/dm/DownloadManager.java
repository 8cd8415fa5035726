package com.vivo.ic.dm;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.config.ConfigManager;

/**
 * Stand-in for the outside download library's manager (not in this tree). {@link #init} keeps
 * the settings and hands the library's context (from {@link BaseLib#init}) to the config reader.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private DownloadConfig config;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig downloadConfig) {
        this.config = downloadConfig;
        ConfigManager.getInstance().init(BaseLib.getContext());
    }

    public synchronized boolean isInit() {
        return config != null;
    }
}
