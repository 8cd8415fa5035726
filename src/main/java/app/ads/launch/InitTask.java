/*
 * Loads the ad plugin through the manager's loader, then marks the manager initialized; a
 * PluginException is only logged.
 */
package app.ads.launch;

import app.plugin.install.PluginException;
import gdt.util.AdLog;

/**
 * 广告SDK初始化任务 - 负责加载插件
 */
public class InitTask implements Runnable {
    public final AdManager manager;
    public final boolean forceReload;

    public InitTask(AdManager manager, boolean forceReload) {
        this.manager = manager;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        try {
            AdManager.getPluginLoader(manager).load(forceReload, true);
            // Reached only if load did not throw, so a failed load leaves the manager
            // uninitialized.
            AdManager.setInitialized(manager, true);
        } catch (PluginException e) {
            AdLog.logErrorWithCause(e.getMessage(), e);
        }
    }
}
