/*
 * Leaves rendering and destroy to subclasses; the base only keeps the media listener.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The view of a loaded native express ad that the app places; it tells the app of its video. */
public abstract class VivoNativeExpressView extends FrameLayout {
    /**
     * Protected so subclasses can report video events to it. It is null until setMediaListener is
     * called.
     */
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AttributeSet attrs, IBidding bidding) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public abstract void destroy();
}
