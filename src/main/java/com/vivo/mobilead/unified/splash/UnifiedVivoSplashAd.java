package com.vivo.mobilead.unified.splash;

/**
 * The splash ad that the app's bridge holds (ad.nativeview.bridge.SplashAd). The bridge creates
 * and drives it from its native methods.
 */
public class UnifiedVivoSplashAd {
}
