package app.ads.sdk.core.base.model;

/** The ad formats whose errors are reported by format. */
public enum Platform {
    NATIVEEXPRESSAD,
    NATIVEUNIFIEDAD,
    UNIFIED_BANNER,
    UNIFIED_INTERSTITIAL
}
