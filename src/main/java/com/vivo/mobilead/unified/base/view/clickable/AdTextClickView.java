/*
 * Clickable ad view with shaped corners that, on each click, builds an AdConfig from the recorded
 * coordinates and NativeManager's jump and area values for the clicked view. It reports that
 * config and then passes it to the widget click listener. Either constructor can be used, and both
 * fill the same three string fields. Exceptions during building or reporting are swallowed.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickableAdView;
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
 * @see ShapedClickableAdView
 * @see S8View
 */
public class AdTextClickView extends ShapedClickableAdView implements S8View {
    private String landingUrl;
    private String trackUrl;
    private String sourceTag;

    /**
     * Used when the view is created with a download source. The three string fields have no
     * initializers and are assigned after super returns, so they are still null while
     * ShapedClickableAdView's constructor runs.
     */
    public AdTextClickView(Context context, int downSource) {
        super(context, downSource);
        landingUrl = StringDecoder.decode(new byte[]{93}, 108);
        trackUrl = StringDecoder.decode(new byte[]{-122}, 181);
        sourceTag = StringDecoder.decode(new byte[]{-22}, 223);
    }

    /**
     * cornerRadius goes straight to ShapedClickableAdView. The same three fields are then assigned
     * here from different encoded inputs than in the other constructor.
     */
    public AdTextClickView(Context context, float[] cornerRadius) {
        super(context, cornerRadius);
        landingUrl = StringCrypto.decodeString(new byte[]{}, 89);
        trackUrl = StringDecoder.decode(new byte[]{-84}, 159);
        sourceTag = StringCrypto.decodeString(new byte[]{}, 209);
    }

    @Override
    public void onClick(View v) {
        // The fallback config, so the listener never receives null.
        AdConfig config = new AdConfig();
        // If create, handlerJump or getArea throws an Exception, the fallback is kept and nothing
        // is reported; if report throws, the built config is kept.
        try {
            config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));

            ClickReporter.report(v, config);
        } catch (Exception ignored) {}

        // Called regardless of whether reporting succeeded.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }
}
