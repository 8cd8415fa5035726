/*
 * The three outcomes an image load reports: a decoded bitmap, raw bytes with their file, or a
 * VivoAdError.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** What an image load gives: a bitmap, raw bytes (a GIF) with their cache file, or an error. */
public interface ImageLoadListener {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onBytesLoaded(String url, byte[] bytes, File file);

    void onLoadFailed(VivoAdError error);
}
