/*
 * Singleton that reports whether the client runs from the dynamically loaded plugin and which
 * version is active. getVersion reads the stored module's versionCode from ModuleStore only when
 * running dynamically with an SDK context; otherwise it returns the built-in number.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.utils.Helpers;

/** Describes the running client: built in, or the plugin module loaded at run time. */
public class ClientInfoProvider {
    private static final ClientInfoProvider INSTANCE = new ClientInfoProvider();
    /**
     * Returned whenever there is no plugin module record to read.
     */
    private static final int BUILT_IN_VERSION = 4771;

    public static ClientInfoProvider getInstance() {
        return INSTANCE;
    }

    /** True when the client runs from the plugin module. */
    public boolean isAvailable() {
        return Helpers.isDynamicEnv();
    }

    /** True when the game runs without the platform's companion app beside it. */
    public boolean isStandalone() {
        // Answers false in every case.
        return false;
    }

    /** The plugin module's version when it runs, else the built-in client's. */
    public int getVersion() {
        if (isAvailable() && SdkContext.get() != null) {
            ModuleInfo info = ModuleStore.getInstance(SdkContext.get()).getModuleInfo();
            // A dynamic environment without a stored module record also falls back to the built-in
            // version.
            if (info != null) {
                return info.versionCode;
            }
        }
        return BUILT_IN_VERSION;
    }
}
