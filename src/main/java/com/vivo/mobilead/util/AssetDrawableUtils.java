package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An asset image as a drawable (see {@link AssetUtils}). */
public final class AssetDrawableUtils {
    private AssetDrawableUtils() {
    }

    public static Drawable loadDrawable(Context context, String name) {
        return AssetUtils.getDrawable(context, name);
    }
}
