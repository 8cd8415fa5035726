/*
 * Decodes named asset files into bitmaps and wraps them as drawables; every failure ends in null
 * with a debug log.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Loads the SDK's images from the app's assets; null when the asset is missing. */
public final class AssetUtils {
    private AssetUtils() {
    }

    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // decodeStream returns null for data that isn't an image, and that null passes
            // through.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.d("AssetUtils", "no asset " + name);
            return null;
        } finally {
            // Runs on every path; in is still null when open threw.
            IoUtils.closeQuietly(in);
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        // A non-null bitmap means context was non-null, and its resources give the drawable the
        // screen density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
