/*
 * A virtual-view node that takes a rating; setRating neither stores nor draws it.
 */
package com.vivo.mobilead.unified.base.component.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The end page's star rating node (0 to 5). */
public class RatingBarView extends ViewBase {
    public void setRating(float rating) {
    }
}
