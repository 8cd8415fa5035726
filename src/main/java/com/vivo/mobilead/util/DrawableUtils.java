/*
 * A second entry point to AssetUtils.getDrawable, with no logic of its own.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Asset images as drawables (see {@link AssetUtils}). */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, String name) {
        return AssetUtils.getDrawable(context, name);
    }
}
