/*
 * Interstitial view that, on each click, builds an AdConfig from ClickableInterstitialView's
 * recorded coordinates and the clicked view. It reports that config through ClickReporter and then
 * passes it to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.widget.ClickableInterstitialView;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 广告视图+点击效果的实现类
 * 点击时上报点击事件并调用点击回调
 * @see ClickableInterstitialView
 * @see S7View
 */
public class InterstitialClickView extends ClickableInterstitialView implements S7View {
    private String landingUrl = StringDecoder.decode(new byte[]{118}, 71);
    private String trackUrl = StringDecoder.decode(new byte[]{24}, 44);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 225);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No exception handling here, so a failure while building or reporting the config means
        // the listener is never called.
        AdConfig config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value).fromView(v);
        ClickReporter.report(v, config);
        // The listener gets the same config that was just reported; with no listener set, the
        // click is only reported.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }

    }
}
