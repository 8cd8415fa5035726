/*
 * Remembers the ad it last showed, so the button text can be recomputed later without the caller
 * passing the ad again.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.widget.AdButtonView;

/** An ad card's action button; its text follows the ad's install state when updated. */
public class AdActionButton extends AdButtonView {
    private AdItem adItem;

    public AdActionButton(Context context) {
        super(context);
    }

    @Override
    public void setText(AdItem adItem) {
        this.adItem = adItem;
        super.setText(adItem);
    }

    /**
     * Recomputes the text from the stored ad. Before any setText call it does nothing.
     */
    public void updateState() {
        if (adItem != null) {
            super.setText(adItem);
        }
    }
}
