/*
 * Clickable ad view with shaped corners that, on each click, builds an AdConfig from the recorded
 * coordinates and the clicked view. That config is reported through ClickReporter and then handed
 * to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickableAdView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 广告视图+点击效果的实现类
 * 点击时上报点击事件并调用点击回调
 * @see ShapedClickableAdView
 * @see S7View
 */
public class AdTextView extends ShapedClickableAdView implements S7View {
    private String landingUrl = StringDecoder.decode(new byte[]{68}, 117);
    private String trackUrl = StringCrypto.decodeString(new byte[]{}, 191);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 149);

    /**
     * downSource is forwarded unchanged to ShapedClickableAdView.
     */
    public AdTextView(Context context, int downSource) {
        super(context, downSource);
    }

    @Override
    public void onClick(View v) {
        // This path has no try block, so an exception here or in report stops the click before the
        // listener is notified.
        AdConfig config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value).fromView(v);
        ClickReporter.report(v, config);

        // A null listener only skips the callback; the report has already been sent.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }
}
