/*
 * Two pass-through methods that load an asset image as a Bitmap or a Drawable through AssetUtils.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Asset images as bitmaps and drawables (see {@link AssetUtils}). */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return AssetUtils.getBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return AssetUtils.getDrawable(context, name);
    }
}
