/*
 * One hook that receives the clicked view and an AdConfig describing the click.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/** Told when an ad widget is clicked, with the click's facts. */
public interface AdViewCallback {
    void onAdClick(View view, AdConfig config);
}
