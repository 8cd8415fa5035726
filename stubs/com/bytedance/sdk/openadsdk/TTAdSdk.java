package com.bytedance.sdk.openadsdk;

/** Stand-in for a third-party ad network's SDK entry (not in this tree): reports its own version. */
public final class TTAdSdk {
    private static final AdManager MANAGER = new AdManager();

    private TTAdSdk() {
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }

    /** The stand-in's manager. */
    public static final class AdManager {
        /** This stand-in's version; no network SDK is present. */
        public static final String VERSION = "0-stand-in";

        public String getSDKVersion() {
            return VERSION;
        }
    }
}
