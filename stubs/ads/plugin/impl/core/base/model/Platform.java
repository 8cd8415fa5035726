// Stand-in for the ad plugin's ad kinds, outside code.
package ads.plugin.impl.core.base.model;

public enum Platform {
    NATIVEEXPRESSAD, NATIVEUNIFIEDAD, UNIFIED_BANNER, UNIFIED_INTERSTITIAL
}
