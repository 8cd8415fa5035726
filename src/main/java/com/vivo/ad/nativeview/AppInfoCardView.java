/*
 * Extends the native app card with a centred install button row and setters that restyle the
 * inherited title, description, download count, app size and rating views. Text sizes are in dp,
 * while top offsets are raw pixels written through setTopMargin. Colours are strings for
 * Color.parseColor, which throws IllegalArgumentException on a malformed value. Clicks and text
 * for the button go through setBtnClick and setBtnText, and onShowEndCard makes the card visible.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.clickable.AdButtonView;
import com.vivo.mobilead.util.AdTextBinder;

/** The end card's app card: the app card with its styles set from outside and an install button. */
public class AppInfoCardView extends NativeAppCardView {
    /**
     * Wraps and centres the install button; setInstallTop moves this row rather than the button
     * itself.
     */
    private final LinearLayout btnLayout;
    private final AdButtonView installView;

    public AppInfoCardView(Context context) {
        super(context);
        btnLayout = new LinearLayout(context);
        btnLayout.setGravity(Gravity.CENTER);
        installView = new AdButtonView(context);
        installView.setGravity(Gravity.CENTER);
        btnLayout.addView(installView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the super constructor has built the card's own children.
        addView(btnLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleTextSize(int sizeDp) {
        getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setTitleTextColor(String color) {
        getTvTitle().setTextColor(Color.parseColor(color));
    }

    public void setTitleTop(int top) {
        setTopMargin(getTvTitle(), top);
    }

    public void setDescTextSize(int sizeDp) {
        getDescView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDescTextColor(String color) {
        getDescView().setTextColor(Color.parseColor(color));
    }

    public void setDescTop(int top) {
        setTopMargin(getDescView(), top);
    }

    public void setDownloadCountTextSize(int sizeDp) {
        downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDownloadTextColor(String color) {
        downloadCount.setTextColor(Color.parseColor(color));
    }

    public void setAppSizeTextColor(String color) {
        appSize.setTextColor(Color.parseColor(color));
    }

    public void setDownloadIcon(Drawable drawable) {
        // Placed at the right end of the text; setCompoundDrawables uses the drawable's existing
        // bounds, so the caller must set them or nothing shows.
        downloadCount.setCompoundDrawables(null, null, drawable, null);
    }

    /** The score row: the app size's text size and the rating's height, in dp. */
    public void setScoreStyle(int textSizeDp, int ratingHeightDp) {
        appSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        ViewGroup.LayoutParams params = ratingView.getLayoutParams();
        // A rating view without params yet gets fresh LinearLayout params; the 0 height is
        // replaced on the next line.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }
        // Converts dp to pixels for the current density: 12 dp at density 2.0 gives 24 px.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ratingHeightDp, getResources().getDisplayMetrics());
        ratingView.setLayoutParams(params);
    }

    public void setScoreTop(int top) {
        setTopMargin(scoreLayout, top);
    }

    public void setInstallTop(int top) {
        setTopMargin(btnLayout, top);
    }

    /**
     * Width and height go straight into new params, as pixels or MATCH_PARENT/WRAP_CONTENT,
     * replacing any earlier params and their margins.
     */
    public void setInstallViewSize(int width, int height) {
        installView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public View getAdInstallView() {
        return installView;
    }

    public void setBtnClick(AdViewCallback callback) {
        installView.setOnADWidgetClickListener(callback);
    }

    public void setBtnText(AdItem adItem) {
        AdTextBinder.bind(getContext(), 0, adItem, installView);
    }

    /** The install button shows the app's state: its action text for the ad. */
    public void bindInstallStatus(AdItem adItem, String packageName, boolean fromClick) {
        // The button text is refreshed from the ad item alone.
        setBtnText(adItem);
    }

    public void onShowEndCard() {
        setVisibility(VISIBLE);
    }

    private static void setTopMargin(View view, int top) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views with no layout params yet, or with non-margin params, are left unchanged without
        // error, so call the top setters after the views are in their parents.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = top;
            view.setLayoutParams(params);
        }
    }
}
