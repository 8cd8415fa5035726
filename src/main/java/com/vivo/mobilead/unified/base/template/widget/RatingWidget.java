package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The template's star rating node (0 to 5). */
public class RatingWidget extends ViewBase {
    private float rating;

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(5f, rating));
    }
}
