// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** An image node: its source address, or a drawable/bitmap set in code. */
public class NativeImage extends ViewBase {
    private String src;
    private Drawable drawable;
    private Bitmap bitmap;

    public String getSrc() {
        return src;
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        this.drawable = drawable;
        if (refresh && nativeView instanceof ImageView) {
            ((ImageView) nativeView).setImageDrawable(drawable);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (nativeView instanceof ImageView) {
            ((ImageView) nativeView).setImageBitmap(bitmap);
        }
    }
}
