package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad layout that knows the download source its clicks start. */
public class ClickableAdView extends AdWidgetView {
    protected int downSource;

    public ClickableAdView(Context context, int downSource) {
        super(context);
        this.downSource = downSource;
    }
}
