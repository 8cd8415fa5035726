package com.vivo.mobilead.unified.icon;

/**
 * The floating icon ad that the app's bridge holds (ad.nativeview.bridge.FloatIconAd). The
 * bridge creates and drives it from its native methods.
 */
public class UnifiedVivoFloatIconAd {
}
