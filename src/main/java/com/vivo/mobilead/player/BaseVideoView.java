/*
 * Builds a layout that puts a centered loading ProgressBar above the content each subclass creates
 * in setupViews.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * The base of the ad video views: a layout with a loading indicator over the view's content,
 * which each view sets up in {@link #setupViews()} (called from the constructor).
 */
public abstract class BaseVideoView extends RelativeLayout implements AdVideoView {
    protected ProgressBar loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // Runs from the base constructor before subclass field initializers, so setupViews must
        // not rely on subclass fields. The views it adds come first, so the loading indicator
        // added below is drawn over them.
        setupViews();
        loadingView = new ProgressBar(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(params);
        setGravity(Gravity.CENTER);
        addView(loadingView);
    }

    protected void initMute() {
    }
}
