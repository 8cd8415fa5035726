/*
 * A widget view built with a download source number; clicks behave as in AdWidgetView.
 */
package com.vivo.ad.view;

import android.content.Context;

/** A clickable ad layout, made with the download source its clicks start. */
public class ClickableAdView extends AdWidgetView {
    public ClickableAdView(Context context, int downSource) {
        super(context);
    }
}
