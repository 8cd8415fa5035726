/*
 * Checks two helpers, one on Robolectric views and one on plain pixel arrays. ViewUtils derives a
 * leaf view's effective visibility and alpha from the view and its parents, and ColorQuantizer
 * turns pixels into swatches, optionally passing each colour through filters.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.util.palette.ColorQuantizer;
import com.vivo.mobilead.util.palette.Palette;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** A plain (non-group) view's alpha and visibility come from it and its parents. */
    @Test
    public void viewUtilsWalkUpFromLeafViews() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View leaf = new View(RuntimeEnvironment.getApplication());
        parent.addView(leaf);
        // Only the parent is made invisible, so INVISIBLE for the leaf can only come from walking
        // up the tree. The leaf's alpha of 0.5 is expected back as 50.
        parent.setVisibility(View.INVISIBLE);
        leaf.setAlpha(0.5f);
        assertEquals(View.INVISIBLE, ViewUtils.getEffectiveVisibility(leaf));
        assertEquals(50, ViewUtils.getEffectiveAlpha(leaf));
        assertTrue(ViewUtils.describeParents(leaf).contains("FrameLayout"));
    }

    /** The quantizer keeps the image's distinct colors and drops what a filter rejects. */
    @Test
    public void colorQuantizerCountsAndFilters() {
        int[] pixels = {Color.RED, Color.RED, Color.RED, Color.BLUE};
        // Each quantizer gets its own copy of the array, since the same input feeds a second
        // quantizer. Four pixels in two colours, with room for 16 swatches, must give exactly two
        // swatches.
        ColorQuantizer all = new ColorQuantizer(pixels.clone(), 16, null);
        assertEquals(2, all.getSwatches().size());
        Palette.Filter noBlue = new Palette.Filter() {
            @Override
            public boolean isAllowed(int rgb, float[] hsl) {
                // Rejects colours whose blue channel is 128 or more. BLUE (blue 255) is therefore
                // dropped and RED (blue 0) kept, leaving one swatch.
                return Color.blue(rgb) < 128;
            }
        };
        ColorQuantizer filtered = new ColorQuantizer(pixels.clone(), 16, new Palette.Filter[]{noBlue});
        assertEquals(1, filtered.getSwatches().size());
        // A dominant last colour gets a box of its own, not an empty black one.
        int[] reds = {Color.BLACK, Color.rgb(64, 0, 0), Color.RED, Color.RED, Color.RED, Color.RED};
        List<Integer> rgbs = new ArrayList<>();
        // Six pixels are quantized into at most 2 swatches, and four of them are pure red. Among
        // the swatches' rgb values the test expects one equal to packRgb(31, 0, 0).
        for (Palette.Swatch swatch : new ColorQuantizer(reds, 2, null).getSwatches()) {
            rgbs.add(swatch.rgb());
        }
        assertTrue(rgbs.contains(ColorQuantizer.packRgb(31, 0, 0)));
    }
}
