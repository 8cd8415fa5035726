package com.widget2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame that wraps an ad image.
 */
public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(Context context) {
        super(context);
    }
}
