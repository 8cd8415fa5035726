/*
 * Clickable ad view that, on each click, builds an AdConfig from the recorded touch coordinates
 * plus the jump and area values NativeManager derives for the clicked view. It reports that config
 * and then hands it to the widget click listener. Failures while building or reporting are
 * swallowed, so the listener is still called.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAdView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 广告视图+点击效果的实现类
 * 点击时上报点击事件并调用点击回调
 * @see ClickableAdView
 * @see S8View
 */
public class AdClickDialogView extends ClickableAdView implements S8View {
    private String landingUrl = StringDecoder.decode(new byte[]{59}, 10);
    private String trackUrl = StringCrypto.decodeString(new byte[]{}, 177);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 246);

    public AdClickDialogView(Context context, int downSource) {
        super(context, downSource);
    }

    @Override
    public void onClick(View v) {
        // Starts as a default AdConfig, so the listener still gets a non-null config if anything
        // in the try block throws.
        AdConfig config = new AdConfig();
        // If create, handlerJump or getArea throws, the assignment never happens and the default
        // config is kept with no report sent; if only report throws, the built config is kept.
        try {
            config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value)
                                        .setJump(NativeManager.getInstance().handlerJump(v))
                                        .setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, config);
        } catch (Exception ignored) {}

        // Runs whether or not the try block succeeded, so a listener may receive a default config
        // that was never reported.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }
}
