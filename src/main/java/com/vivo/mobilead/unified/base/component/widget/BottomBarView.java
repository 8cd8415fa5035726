/*
 * A virtual-view node whose visibility follows its ad: setAdModel passes 2 for a null ad and 1 for
 * any other.
 */
package com.vivo.mobilead.unified.base.component.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The end page's bottom bar node; shown once it has an ad. */
public class BottomBarView extends ViewBase {
    public void setAdModel(AdItem adModel) {
        setVisibility(adModel == null ? 2 : 1);
    }
}
