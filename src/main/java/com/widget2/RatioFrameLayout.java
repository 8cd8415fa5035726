/*
 * Offers only the code-only constructor, so it cannot be inflated from XML, since the inflater
 * needs the constructor that takes an AttributeSet.
 */
package com.widget2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that the ad cards put their images in. Its callers set no ratio, so it lays out as a
 * plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {

    public RatioFrameLayout(Context context) {
        super(context);
    }
}
