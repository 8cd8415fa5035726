package com.vivo.mobilead.unified.icon;

/**
 * A floating icon ad of the unified SDK.
 */
public class UnifiedVivoFloatIconAd {
}
