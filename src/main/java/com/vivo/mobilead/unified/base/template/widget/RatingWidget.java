/*
 * A virtual-view node whose setRating neither stores nor draws the rating.
 */
package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The template's star rating node (0 to 5). */
public class RatingWidget extends ViewBase {
    public void setRating(float rating) {
    }
}
