/*
 * Adds a prefix to the event type and puts the ad item in front of the caller's values before
 * AdStatReporter.store; report is the same as reportEvent.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** The ad's tracking events (shows, clicks, events); stored like {@link AdStatReporter}'s reports. */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void reportEvent(AdItem adItem, String type, Object... values) {
        AdStatReporter.store("event:" + type, prepend(adItem, values));
    }

    public static void report(AdItem adItem, String type, Object... values) {
        reportEvent(adItem, type, values);
    }

    public static void reportShow(AdItem adItem, String type, Object... values) {
        AdStatReporter.store("show:" + type, prepend(adItem, values));
    }

    public static void reportClick(AdItem adItem, String type, Object... values) {
        AdStatReporter.store("click:" + type, prepend(adItem, values));
    }

    /**
     * Example: values ["a", 3] become [adItem, "a", 3], so store lists the ad's id first; values
     * must be non-null.
     */
    static Object[] prepend(AdItem adItem, Object[] values) {
        Object[] all = new Object[values.length + 1];
        all[0] = adItem;
        System.arraycopy(values, 0, all, 1, values.length);
        return all;
    }
}
