/*
 * A Runnable that loads one bitmap from ImageCache by key. It shrinks the bitmap to the given
 * width, keeping the aspect ratio, only when the bitmap is wider. It then passes the bitmap, or
 * null on a cache miss, to the callback's onBitmapLoaded chain.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/** Reads a cached image, scaled down to width when it is wider, and hands it to the callback. */
public class LoadTask implements Runnable {
    private final String key;
    private final int width;
    private final ImageLoadCallback callback;

    public LoadTask(String key, int width, ImageLoadCallback callback) {
        this.key = key;
        this.width = width;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageCache.getInstance().getBitmap(key);
        // A width of 0 or less, or a bitmap that already fits, leaves the bitmap unchanged. It is
        // never scaled up.
        if (bitmap != null && width > 0 && bitmap.getWidth() > width) {
            // The aspect ratio is kept with integer math. For example, 1080×720 scaled to width
            // 540 gives 720×540/1080 = 360. Math.max keeps the height at least 1 for very wide
            // strips, where it would round to 0 and make createScaledBitmap throw.
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (callback != null) {
            // The key goes in as the url, and a cache miss sends null. The call runs on whatever
            // thread runs this task.
            callback.onBitmapLoaded(key, bitmap);
        }
    }
}
