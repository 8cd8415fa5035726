/*
 * Shows interactive material as a decoded image and reports whether it loaded. setAnimation checks
 * the file, decodes it, shows the bitmap, then posts the result to the composition listener, so a
 * listener set right after the call still hears it. A failed decode is reported as false; a
 * missing file throws instead and reports nothing.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The ad's interactive material, shown over the ad (interstitial background, float layer's child).
 * The material's animation library is not in the build: the file is shown as the image it decodes
 * to; the composition counts as loaded when it decodes.
 */
public class AdChildView extends ImageView {
    /**
     * Null until setAnimation runs, so notifyLoaded stays silent before any load.
     */
    private Boolean loaded;
    private OnCompositionLoadedListener compositionListener;

    public AdChildView(Context context) {
        super(context);
    }

    public void loop(boolean loop) {
    }

    /** Reads the material from its cached file; a missing file throws. */
    public void setAnimation(String path, String cacheKey) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(cacheKey);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        loaded = bitmap != null;
        // On a failed decode the previous image stays in place.
        if (bitmap != null) {
            setImageBitmap(bitmap);
            restart();
        }
        // Posted to the view's queue rather than called here, so the callback arrives on the UI
        // thread after the current work.
        post(new Runnable() {
            @Override
            public void run() {
                notifyLoaded();
            }
        });
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.compositionListener = listener;
    }

    /** Plays the material again from its start. */
    public void restart() {
        Drawable drawable = getDrawable();
        // Only an Animatable drawable is stopped and started again; a plain bitmap drawable is
        // left as it is.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
            ((Animatable) drawable).start();
        }
    }

    private void notifyLoaded() {
        if (compositionListener != null && loaded != null) {
            compositionListener.onCompositionLoaded(loaded);
        }
    }

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean result);
    }
}
