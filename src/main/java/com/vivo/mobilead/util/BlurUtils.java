/*
 * blur hands blurNow to ThreadDispatcher's background execution and posts the result back with
 * runOnMainThread. blurNow never changes source: it scales a copy, then replaces each pixel with
 * the average of a sparse grid of neighbours, clamped at the edges.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.ThreadDispatcher;

/** Blurs a bitmap off the main thread (a box blur of a scaled-down copy) and hands it back. */
public final class BlurUtils {
    private BlurUtils() {
    }

    /** Told the blurred bitmap, on the main thread. */
    public interface BlurListener {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    /** Scales source by scale, blurs it with the given radius and tells the listener. */
    public static void blur(final Bitmap source, final float scale, final int radius, final BlurListener listener) {
        ThreadDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                // A null or recycled source yields null, which reaches the listener as
                // onBlurred(null).
                final Bitmap result = blurNow(source, scale, radius);
                ThreadDispatcher.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBlurred(result);
                        }
                    }
                });
            }
        });
    }

    static Bitmap blurNow(Bitmap source, float scale, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // Example: 200x100 at scale 0.25 gives 50x25; max keeps each side at least 1 pixel.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // copy makes a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // A radius below 1 is treated as 1.
        int r = Math.max(1, radius);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // Samples every max(1, r/4) pixels: r = 8 steps by 2, giving 9 offsets per axis
                // and 81 samples, while r = 3 steps by 1, giving 49.
                for (int dy = -r; dy <= r; dy += Math.max(1, r / 4)) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx += Math.max(1, r / 4)) {
                        int p = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // >>> keeps alpha unsigned, so an alpha of 0xFF counts as 255, not -1.
                        a += p >>> 24;
                        red += (p >> 16) & 0xff;
                        green += (p >> 8) & 0xff;
                        blue += p & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel's mean, and each mean stays within
                // 0..255, so the channels don't overlap.
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
