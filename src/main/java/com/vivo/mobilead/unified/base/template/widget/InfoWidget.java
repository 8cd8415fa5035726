/*
 * A virtual-view node whose visibility tracks its ad: setAd passes 2 for a null ad and 1 for any
 * ad.
 */
package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The template's ad-info node (ad mark, source); shown once it has an ad. */
public class InfoWidget extends ViewBase {
    public void setAd(AdItem adItem) {
        setVisibility(adItem == null ? 2 : 1);
    }
}
