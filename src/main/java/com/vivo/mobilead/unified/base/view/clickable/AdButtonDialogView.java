/*
 * Ad widget view that, on each click, builds an AdConfig from the touch coordinates held by
 * ClickableAdWidget and the clicked view, reports it through ClickReporter, and then passes the
 * same config to the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAdWidget;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 广告视图+点击效果的实现类
 * 点击时上报点击事件并调用点击回调
 * @see ClickableAdWidget
 * @see S7View
 */
public class AdButtonDialogView extends ClickableAdWidget implements S7View {
    private String clickUrl = StringDecoder.decode(new byte[]{-66}, 138);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 152);
    private String trackUrl = StringDecoder.decode(new byte[]{59}, 10);

    public AdButtonDialogView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The click coordinates come from ClickableAdWidget, and nothing here catches exceptions.
        // If building the config or reporting it throws, the listener below is never reached.
        AdConfig config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value).fromView(v);
        ClickReporter.report(v, config);

        // The report goes out before the listener is told, and a null listener just skips the
        // callback.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }
}
