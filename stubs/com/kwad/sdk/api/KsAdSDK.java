package com.kwad.sdk.api;

/** Stand-in for a third-party ad network's SDK entry (not in this tree): reports its own version. */
public final class KsAdSDK {
    /** This stand-in's version; no network SDK is present. */
    public static final String VERSION = "0-stand-in";

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return VERSION;
    }
}
