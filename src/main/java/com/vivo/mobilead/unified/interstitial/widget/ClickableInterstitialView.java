/*
 * Adds nothing to AdWidgetView beyond a context-only constructor, giving the interstitial's
 * content container its own type.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;

import com.vivo.ad.view.AdWidgetView;

/** The clickable container of an interstitial ad's content. */
public class ClickableInterstitialView extends AdWidgetView {
    public ClickableInterstitialView(Context context) {
        super(context);
    }
}
