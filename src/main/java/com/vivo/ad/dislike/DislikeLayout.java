/*
 * A LinearLayout that caps its measured height at maxHeight and leaves width measuring unchanged;
 * a maxHeight of 0 or less turns the cap off.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 不感兴趣弹窗的容器：高度不超过给定的最大值
 */
public class DislikeLayout extends LinearLayout {
    private final int maxHeight;

    public DislikeLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED parent gets the cap itself; otherwise the layout gets the smaller of
            // the parent size and the cap, always as AT_MOST. For example, EXACTLY 800 with a cap
            // of 600 becomes AT_MOST 600, and EXACTLY 400 becomes AT_MOST 400, so the layout can
            // end up shorter than an exact request.
            int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
