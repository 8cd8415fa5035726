/*
 * Makes rounded drawables from colour strings and a dp radius converted through DensityUtils: a
 * solid fill, a left-to-right two-colour gradient, and a card background that is the same solid
 * fill. Colour strings go through Color.parseColor, which throws IllegalArgumentException on a
 * malformed value.
 */
package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** Rounded backgrounds for ad views; colours in "#RRGGBB" form, radius in dp. */
public final class DrawableFactory {
    /**
     * Private so the class holds only static factories.
     */
    private DrawableFactory() {
    }

    public static Drawable createRound(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    public static Drawable createGradient(Context context, float radiusDp, String startColor, String endColor) {
        // startColor sits at the left edge and endColor at the right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    public static Drawable createCardBackground(Context context, float radiusDp, String color) {
        return createRound(context, radiusDp, color);
    }
}
