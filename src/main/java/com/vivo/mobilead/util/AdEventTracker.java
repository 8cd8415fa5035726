/*
 * Stores a click with its type prefixed by track: and the ad item ahead of the caller's values.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Click tracking of web ads; stored like {@link AdStatReporter}'s reports. */
public final class AdEventTracker {
    private AdEventTracker() {
    }

    public static void trackClick(AdItem adItem, String type, Object... values) {
        AdStatReporter.store("track:" + type, AdEventReporter.prepend(adItem, values));
    }
}
