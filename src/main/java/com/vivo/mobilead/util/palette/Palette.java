/*
 * Holds the quantizer's two result types: a Swatch pairing a color with its pixel count and lazily
 * computed HSL, and the Filter callback.
 */
package com.vivo.mobilead.util.palette;

/** The color quantizer's result types: a color swatch and a color filter. */
public final class Palette {
    private Palette() {
    }

    /** One color of the image and how many pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;
        /**
         * Stays null until hsl() is first called, then is filled once and reused.
         */
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int rgb() {
            return rgb;
        }

        /** Hue (0-360), saturation and lightness (0-1). */
        public float[] hsl() {
            // The same array is returned every time, so a caller that changes it changes the
            // swatch's cached HSL.
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.rgbToHsl(rgb, hsl);
            }
            return hsl;
        }
    }

    /** Decides which colors the quantizer may keep. */
    public interface Filter {
        /**
         * hsl is passed in already computed, so a filter need not convert rgb itself.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }
}
