/*
 * Converts between dp and pixels and reads the orientation. The dp-to-px conversion is done by
 * PrefsHelper.dpToPx; dp2px is another name for dip2px.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import app.prefs.PrefsHelper;

/** dp to px and the screen orientation. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Rounding is done by PrefsHelper.dpToPx, not here.
        return PrefsHelper.dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the cast rounds to the nearest value. For example, 101px at density 2
        // gives 50.5 + 0.5 = 51.0, so 51. Negative input is truncated toward zero after the
        // addition.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** The Configuration orientation: 1 portrait, 2 landscape. */
    public static int getOrientation(Context context) {
        // Values besides 1 and 2 are possible, such as 0 for undefined.
        return context.getResources().getConfiguration().orientation;
    }
}
