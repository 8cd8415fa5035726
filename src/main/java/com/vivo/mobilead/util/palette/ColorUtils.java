/*
 * Converts an ARGB int to HSL. It scales each channel to 0–1 and takes the hue from whichever
 * channel is largest. It computes saturation from the spread and lightness, then keeps hue in
 * 0–360 and clamps the other two to 0–1. Alpha is ignored.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/** Color space conversions of the color quantizer. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Writes the color's hue (0-360), saturation and lightness (0-1) into hsl. */
    public static void rgbToHsl(int rgb, float[] hsl) {
        // hsl must have at least three elements, or the writes below throw.
        float r = Color.red(rgb) / 255f;
        float g = Color.green(rgb) / 255f;
        float b = Color.blue(rgb) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        if (delta == 0) {
            h = 0;
            s = 0;
        } else {
            if (max == r) {
                // For example, magenta (255, 0, 255) gives h = (0 − 1)/1 % 6 = −1. This becomes
                // −60 below, and adding 360 makes it 300.
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = (b - r) / delta + 2f;
            } else {
                h = (r - g) / delta + 4f;
            }
            // Here delta is non-zero, so l is strictly between 0 and 1 and the divisor is
            // positive. For pure red, l = 0.5 and s = 1/(1 − 0) = 1.
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        // Java's % keeps the sign, so a negative hue is still negative here and the next step
        // moves it into 0–360.
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = h;
        // The clamps handle float rounding that can push s or l just outside 0–1.
        hsl[1] = Math.max(0f, Math.min(1f, s));
        hsl[2] = Math.max(0f, Math.min(1f, l));
    }
}
