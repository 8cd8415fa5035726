/*
 * A thin entry point that passes straight to AssetUtils.getDrawable.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads a picture that ships in the app's assets as a Drawable; null when it is missing.
 */
public class DrawableLoader {
    public static Drawable loadDrawable(Context context, String assetName) {
        return AssetUtils.getDrawable(context, assetName);
    }
}
