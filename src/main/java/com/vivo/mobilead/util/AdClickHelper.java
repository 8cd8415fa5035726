/*
 * Forwards clicks on an ad's container view to an AdViewCallback as onAdClick, with a default
 * AdConfig bound to the clicked view. bind refills the same helper, so rebinding swaps the ad and
 * callback in place.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

/**
 * Makes a whole ad view clickable for its ad: a view that has no click handling of its own hands
 * its clicks to the ad's click listener. A view bound again keeps its helper, with the new ad and
 * listener.
 */
public class AdClickHelper implements View.OnClickListener {
    private AdItem adItem;
    private AdViewCallback callback;

    public static AdClickHelper bind(Context context, boolean clickable, View view, AdItem adItem, AdClickHelper previous, AdViewCallback callback) {
        AdClickHelper helper = previous != null ? previous : new AdClickHelper();
        helper.adItem = adItem;
        helper.callback = callback;
        // A view that already has any listener, including this helper from an earlier bind, is
        // left as is.
        if (clickable && view != null && !view.hasOnClickListeners()) {
            view.setOnClickListener(helper);
        }
        return helper;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while the bound ad or callback is null.
        if (callback != null && adItem != null) {
            callback.onAdClick(v, AdConfig.create(0, 0, 0, 0, false, AdConstants.LaunchType.value).setView(v));
        }
    }
}
