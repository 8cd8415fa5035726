// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** An image node: its source address. */
public class NativeImage extends ViewBase {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
    }

    public void setBitmap(Bitmap bitmap) {
    }
}
