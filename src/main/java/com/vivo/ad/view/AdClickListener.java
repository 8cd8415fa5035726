/*
 * Implementers receive the ad item, the click's AdConfig and a click scene number for each body or
 * button click.
 */
package com.vivo.ad.view;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

/** Told of clicks on an ad card: on its body or icon, and on its action button (with the click scene). */
public interface AdClickListener {
    void onAdClick(AdItem adItem, AdConfig adConfig, int clickScene);

    void onButtonClick(AdItem adItem, AdConfig adConfig, int clickScene);
}
