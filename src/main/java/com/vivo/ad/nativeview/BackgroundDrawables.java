/*
 * Builds rounded rectangle drawables with a solid fill and an optional stroke, converting dp sizes
 * to pixels with the context's display metrics.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * 圆角背景：纯色，或带描边
 */
public class BackgroundDrawables {
    public static GradientDrawable createRoundRect(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(context, radiusDp));
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    public static GradientDrawable createStrokeRoundRect(Context context, float radiusDp, String color,
                                                         String strokeColor, float strokeWidthDp) {
        GradientDrawable drawable = createRoundRect(context, radiusDp, color);
        // The stroke is at least 1 px and otherwise truncated: 0.3 dp at density 2.0 gives 0.6,
        // raised to 1; 1.5 dp at density 3.0 gives 4.5, cut to 4.
        drawable.setStroke((int) Math.max(1, dp(context, strokeWidthDp)), Color.parseColor(strokeColor));
        return drawable;
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
