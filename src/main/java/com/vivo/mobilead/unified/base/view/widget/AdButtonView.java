/*
 * Extends the clickable AdButtonView with ad-driven text and two text sizes. It adds an optional
 * rule that a press which moved past the touch slop produces no click.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdUtils;

/**
 * The action button of an ad's info panel: its text follows the ad (download, open...), a click
 * is reported and handed to the widget click listener. With scroll-click off, a press that moves
 * is not a click.
 */
public class AdButtonView extends com.vivo.mobilead.unified.base.view.clickable.AdButtonView {
    private boolean scrollClickEnable = true;
    private float downX;
    private float downY;

    public AdButtonView(Context context) {
        super(context);
    }

    public void setText(AdItem adItem) {
        // The text comes from AdUtils.getDownloadButtonText, so calling this again after the ad's
        // state changes refreshes it.
        setText(AdUtils.getDownloadButtonText(getContext(), adItem));
    }

    public void applyLargeScreenStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    public void applyNormalStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void setScrollClcikEnable(boolean enable) {
        this.scrollClickEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press point is stored even while scroll-click is on, so turning it off mid-press
        // still compares against the right start.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !scrollClickEnable) {
            int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Each axis is checked on its own. With a slop of 8 px, a lift 15 px below the press
            // is dropped, while a lift 6 px right and 6 px down still clicks.
            if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                // Consuming the lift without calling super clears the pressed look here and skips
                // the click.
                setPressed(false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
