/*
 * Gathers the click facts the SDK sends: its fixed version code, the current wall-clock time,
 * whether a text has Han characters, and the clicked view's size. record writes these facts into
 * the AdConfig, and report just calls record.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/** Click facts the SDK reports: its version and the click's area. */
public final class ClickReporter {
    /** The SDK's version code that requests carry. */
    public static final int SDK_VERSION = 6244;

    private ClickReporter() {
    }

    public static void setAdType(int type) {
    }

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * A null text gives false.
     */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Scans by char index. For a character outside the BMP, codePointAt reads the whole
            // pair at the high surrogate, so it is still detected.
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    /** Records the clicked view's size on the click. */
    public static void record(View view, AdConfig config) {
        if (view == null || config == null) {
            return;
        }
        // Sizes are in pixels. They are 0 if the view has not been laid out yet.
        config.areaWidth = view.getWidth();
        config.areaHeight = view.getHeight();
        // Keeps the view itself on the config, so the config holds it for as long as the config
        // lives.
        config.view = view;
    }

    /** Records the click, as {@link #record}; it is reported with the ad's click report. */
    public static void report(View view, AdConfig config) {
        // It is the same as record, so calling both only writes the same values again.
        record(view, config);
    }
}
