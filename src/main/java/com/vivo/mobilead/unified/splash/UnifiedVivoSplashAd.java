package com.vivo.mobilead.unified.splash;

/**
 * A splash ad of the unified SDK.
 */
public class UnifiedVivoSplashAd {
}
