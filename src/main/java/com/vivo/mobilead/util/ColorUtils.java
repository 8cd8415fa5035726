/*
 * Turns color text into an ARGB int, and gives transparent for empty or unreadable text instead of
 * throwing.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.TextUtils;

/** Reads a color given as text. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The color of "#RRGGBB" or "#AARRGGBB"; transparent when the text is no color. */
    public static int parseColor(String color) {
        // TextUtils.isEmpty catches both null and "", which Color.parseColor would reject.
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            // For example, "#FF0000" gives 0xFFFF0000 and "#zz" is caught and gives transparent.
            // Color.parseColor also accepts some color names, such as "red".
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
