/*
 * A base class that sends each ImageLoadListener event through a chain of methods with default
 * bodies, so a subclass overrides only the step it needs.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * An image load listener whose callers override only what they need: a bitmap goes to
 * onLoaded(url, bitmap) then onSuccess, bytes to onLoaded(url, bytes, file) then onGifLoaded, an
 * error to onFail.
 */
public abstract class ImageLoadCallback implements ImageLoadListener {
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    /**
     * An override of this method that does not call super stops onSuccess from being called. The
     * bytes chain works the same way with onGifLoaded.
     */
    public void onLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    public void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public void onBytesLoaded(String url, byte[] bytes, File file) {
        onLoaded(url, bytes, file);
    }

    public void onLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    public void onGifLoaded(String url, byte[] data, File file) {
    }

    @Override
    public void onLoadFailed(VivoAdError error) {
        onFail(error);
    }

    public void onFail(VivoAdError error) {
    }
}
