/*
 * Reads the creative's style from an AdItem, with a guard against null.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** The ad creative's facts. */
public final class MaterialUtils {
    private MaterialUtils() {
    }

    /** The creative's layout style; 0 when the ad has no creative. */
    public static int getStyle(AdItem adItem) {
        // Gives 0 for a null item or a missing material, without throwing.
        return adItem == null || adItem.getMaterial() == null ? 0 : adItem.getMaterial().getStyle();
    }
}
