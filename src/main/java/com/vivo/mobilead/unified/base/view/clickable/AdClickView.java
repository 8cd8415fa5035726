/*
 * Clickable ad view that, on each click, builds an AdConfig from ClickableAdView's recorded
 * coordinates and NativeManager's jump and area values for the clicked view, reports it, and
 * notifies the widget click listener. Any Throwable raised while building or reporting is
 * swallowed, so the listener is still called.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAdView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class AdClickView extends ClickableAdView implements S3View {
    private String clickUrl = StringDecoder.decode(new byte[]{-4}, 207);
    private String trackUrl = StringDecoder.decode(new byte[]{-120}, 188);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 79);

    public AdClickView(Context context, int downSource) {
        super(context, downSource);
    }

    /**
     * 视图发生点击响应时调用此方法
     * 1、生成点击信息（跳转信息和点击区域）
     * 2、上报广告点击事件
     * 3、调用点击回调接口
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The default config is what the listener gets if the config cannot be built.
        AdConfig config = new AdConfig();
        // Catching Throwable covers Errors as well as Exceptions. A failure in create, handlerJump
        // or getArea leaves the default config unreported; a failure in report keeps the built
        // config.
        try {
            config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value)
                             .setJump(NativeManager.getInstance().handlerJump(v))
                             .setArea(NativeManager.getInstance().getArea(v));

            ClickReporter.report(v, config);
        } catch (Throwable ignored) {}

        // Reached on every click that gets past the try block, successful or not.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }
}
