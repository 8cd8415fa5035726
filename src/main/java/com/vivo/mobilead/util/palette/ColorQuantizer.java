/*
 * Reduces an image's pixels to a small palette of Palette.Swatch entries. The constructor
 * quantizes each pixel to a 15-bit index with 5 bits per channel and counts the indexes in
 * histogram. It zeroes any color a filter rejects and gathers the remaining distinct indexes into
 * colors. If at most maxColors remain, each becomes its own swatch. Otherwise median cut starts
 * with one ColorBox over all colors and repeatedly splits the largest-volume box at its population
 * median along its widest channel, then averages each box into a swatch.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import app.crypto.StringDecoder;

public final class ColorQuantizer {

    /**
     * Reversed order puts the largest-volume box at the head of the PriorityQueue; the subtraction
     * cannot overflow because volume is at most 32 * 32 * 32.
     */
    private static final Comparator<ColorBox> volumeComparator = new Comparator<ColorBox>() {
        @Override
        public int compare(final ColorBox lhs, final ColorBox rhs) {
            return rhs.volume() - lhs.volume();
        }
    };
    private final float[] hsl = new float[3];
    public final List<Palette.Swatch> swatches;
    public final int[] histogram;
    /**
     * Distinct unfiltered quantized indexes, built in ascending order; median cut later reorders
     * them within each box's range.
     */
    public final int[] colors;
    public final Palette.Filter[] filters;

    public ColorQuantizer(final int[] pixels, final int maxColors,
                          final Palette.Filter[] filters) {
        this.filters = filters;
        // one slot per 5-bit-per-channel color
        this.histogram = new int[32768];
        // Overwrites the caller's pixels array in place with the quantized indexes.
        for (int i = 0; i < pixels.length; i++) {
            final int quantizedColor = toQuantizedIndex(pixels[i]);
            pixels[i] = quantizedColor;
            histogram[quantizedColor]++;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            // A filtered color is dropped by zeroing its count, so it appears in neither colors
            // nor any box population.
            if (histogram[color] > 0 && isFilteredIndex(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }
        colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }
        // This path skips the per-swatch filter check in toSwatches, since each color was already
        // filtered by index.
        if (distinctColorCount <= maxColors) {
            swatches = new ArrayList<Palette.Swatch>();
            for (int color : colors) {
                swatches.add(new Palette.Swatch(indexToRgb(color), histogram[color]));
            }
        } else {
            swatches = medianCut(maxColors);
        }
    }

    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    private List<Palette.Swatch> medianCut(final int maxColors) {
        final PriorityQueue<ColorBox> colorSortedQueue =
                new PriorityQueue<ColorBox>(maxColors, volumeComparator);
        colorSortedQueue.offer(new ColorBox(0, colors.length - 1));
        splitQueue(colorSortedQueue, maxColors);
        return toSwatches(colorSortedQueue);
    }

    private void splitQueue(final PriorityQueue<ColorBox> queue, final int maxSize) {
        // Stops as soon as the largest-volume box holds a single color, even if a smaller box
        // could still split.
        while (queue.size() < maxSize) {
            ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                // split shrinks the polled box in place and returns its upper half; both are
                // offered again so the queue orders them by their new volumes.
                queue.offer(colorBox.split());
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    private List<Palette.Swatch> toSwatches(final Collection<ColorBox> colorBoxes) {
        final List<Palette.Swatch> swatches = new ArrayList<>(colorBoxes.size());
        for (ColorBox box : colorBoxes) {
            Palette.Swatch swatch = box.toSwatch();
            // A box's averaged color can be rejected by a filter even though each of its members
            // passed, so the filters are applied again here.
            if (!isFiltered(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    private static int toQuantizedIndex(final int color) {
        // Keeps the top 5 bits of each 8-bit channel and drops alpha. For example, 0xFF8040 gives
        // r 31, g 16, b 8, and the index is (31 << 10) | (16 << 5) | 8 = 32264.
        final int r = scaleBits(Color.red(color), 8, 5);
        final int g = scaleBits(Color.green(color), 8, 5);
        final int b = scaleBits(Color.blue(color), 8, 5);
        return (r << 10)
                | (g << 5)
                | b;
    }


    // Moves the given channel (-2 green, -1 blue) into the most significant position;
    // applying it twice restores the original order.
    public static void rotateChannels(int[] colors, int channel, int lowerIndex, int upperIndex) {
        // Any other channel value, including -3 for red, leaves the range untouched, since red
        // already sits in the top field.
        if (channel != -2) {
            if (channel == -1) {
                for (int i = lowerIndex; i <= upperIndex; i++) {
                    final int color = colors[i];
                    colors[i] = (extractBlue(color) << 10)
                            | (extractGreen(color) << 5)
                            | (extractRed(color));
                }
            }
        } else {
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                colors[i] = (extractGreen(color) << 10)
                        | (extractRed(color) << 5)
                        | (extractBlue(color));
            }
        }
    }

    private boolean isFiltered(final Palette.Swatch swatch) {
        return rejectedByFilter(swatch.rgb(), swatch.hsl());
    }

    private boolean rejectedByFilter(final int rgb, final float[] hsl) {
        // With no filters nothing is rejected; otherwise a single disallowing filter is enough.
        if (filters == null || filters.length<= 0) {
            return false;
        }

        for (int i = 0, count = filters.length; i < count; i++) {
            if (!filters[i].isAllowed(rgb, hsl)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFilteredIndex(final int index) {
        final int rgb = indexToRgb(index);
        ColorUtils.rgbToHsl(rgb, hsl);
        return rejectedByFilter(rgb, hsl);
    }

    public static int packRgb(final int r, final int g, final int b) {
        // Each 5-bit channel is shifted up 3 bits, so 31 becomes 248 rather than 255; Color.rgb
        // makes the result fully opaque.
        return Color.rgb(scaleBits(r, 5, 8),
                scaleBits(g, 5, 8),
                scaleBits(b, 5, 8));
    }


    private static int indexToRgb(final int index) {
        return packRgb(extractRed(index), extractGreen(index), extractBlue(index));
    }

    public static int scaleBits(final int value, final int from, final int to) {
        // Shifts toward the target width, then masks to that many bits. For example, 200 from 8 to
        // 5 bits is 200 >> 3 = 25, and 25 from 5 to 8 bits is 200 with the low bits zero.
        return ((to > from) ? (value << (to - from)) : (value >> (from - to)))
                & ((1 << to) - 1);
    }
    public static int extractBlue(final int color) {
        return color & 0x1f;
    }

    public static int extractRed(final int color) {
        return color >> 10 & 0x1f;
    }

    public static int extractGreen(final int color) {
        return color >> 5 & 0x1f;
    }

    /**
     * Covers the inclusive range lowerIndex..upperIndex of the outer colors array. It is an inner
     * class so that it can read colors and histogram directly. Its bounds and population are valid
     * only after fitBounds has run following the last change to the range.
     */
    public class ColorBox {
        private int lowerIndex;
        private int upperIndex;

        /**
         * Sum of histogram counts over the range; the channel bounds below are inclusive 5-bit
         * values.
         */
        private int population;
        private int rMin;
        private int rMax;
        private int gMin;
        private int gMax;
        private int bMin;
        private int bMax;

        public ColorBox(final int lowerIndex, final int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBounds();
        }

        public final boolean canSplit() {
            return colorCount() > 1;
        }

        public final int findCutIndex() {
            final int longestAxis = longestAxis();
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;
            // Rotating the widest channel into the top field lets a plain int sort order the range
            // by that channel, with ties broken by the others. The second rotation restores normal
            // indexes. Only this box's range is reordered.
            rotateChannels(colors, longestAxis, lowerIndex, upperIndex);

            Arrays.sort(colors, lowerIndex, upperIndex + 1);

            rotateChannels(colors, longestAxis, lowerIndex, upperIndex);
            // Walks the sorted range summing counts up to half the population. With counts 1, 2
            // and 7 (population 10, half 5), the sum first reaches 5 at the third entry, which is
            // the upper index, so the cut lands at the second.
            final int midPopulation = population / 2;
            int count = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPopulation) {
                    // never cut at the upper index: that leaves an empty box
                    return Math.min(upperIndex - 1, i);
                }
            }
            return lowerIndex;
        }

        /**
         * Computes the inclusive min and max of each channel and the total count in one pass over
         * the range.
         */
        public final void fitBounds() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;
            final int lowerIndex = this.lowerIndex;
            final int upperIndex = this.upperIndex;
            int rMin = Integer.MAX_VALUE;
            int rMax = Integer.MIN_VALUE;
            int gMin = Integer.MAX_VALUE;
            int gMax = Integer.MIN_VALUE;
            int bMin = Integer.MAX_VALUE;
            int bMax = Integer.MIN_VALUE;
            int count = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];
                final int r = ColorQuantizer.extractRed(color);
                final int g = ColorQuantizer.extractGreen(color);
                final int b = ColorQuantizer.extractBlue(color);
                if (r > rMax) {
                    rMax = r;
                }
                if (r < rMin) {
                    rMin = r;
                }
                if (g > gMax) {
                    gMax = g;
                }
                if (g < gMin) {
                    gMin = g;
                }
                if (b > bMax) {
                    bMax = b;
                }
                if (b < bMin) {
                    bMin = b;
                }
            }
            this.rMin = rMin;
            this.rMax = rMax;
            this.gMin = gMin;
            this.gMax = gMax;
            this.bMin = bMin;
            this.bMax = bMax;
            this.population = count;
        }

        public final Palette.Swatch toSwatch() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;
            final int lowerIndex = this.lowerIndex;
            final int upperIndex = this.upperIndex;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            // Population-weighted mean of each 5-bit channel. For example, red 10 with count 1 and
            // red 20 with count 3 give 70 / 4 = 17.5, rounded to 18, before packRgb widens it.
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += colorPopulation * ColorQuantizer.extractRed(color);
                greenSum += colorPopulation * ColorQuantizer.extractGreen(color);
                blueSum += colorPopulation * ColorQuantizer.extractBlue(color);
            }
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);
            return new Palette.Swatch(ColorQuantizer.packRgb(redMean, greenMean, blueMean),
                    totalPopulation);
        }

        public final int colorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        // -3 red, -2 green, -1 blue
        public final int longestAxis() {
            // Ties go to red, then green: equal red and green spans return -3.
            final int rLength = rMax - rMin;
            final int gLength = gMax - gMin;
            final int bLength = bMax - bMin;
            if (rLength >= gLength && rLength >= bLength) {
                return -3;
            } else if (gLength >= rLength && gLength >= bLength) {
                return -2;
            } else {
                return -1;
            }
        }

        public final int volume() {
            // Each span gets +1, so a single-color box has volume 1 and the largest possible
            // volume is 32768.
            return ((rMax - rMin + 1) * (gMax - gMin + 1) *
                    (bMax - bMin + 1));
        }

        public final ColorBox split() {
            if (!canSplit()) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 24));
            }
            // The cut is found before upperIndex shrinks. This box keeps lowerIndex..splitPoint
            // and is refitted, and the new box takes the rest. Both are non-empty because the cut
            // lies below upperIndex and at or above lowerIndex.
            final int splitPoint = findCutIndex();
            final ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);
            upperIndex = splitPoint;
            fitBounds();
            return newBox;
        }
    }
}
