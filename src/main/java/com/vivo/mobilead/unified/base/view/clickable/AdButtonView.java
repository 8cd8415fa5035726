/*
 * Button-style ad widget that turns each click into an AdConfig built from ClickableAdWidget's
 * recorded coordinates and the clicked view, sends it to ClickReporter, and then forwards that
 * config to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAdWidget;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;

public class AdButtonView extends ClickableAdWidget implements S8View {
    private String landingUrl = StringDecoder.decode(new byte[]{-46}, 227);
    private String trackUrl = StringDecoder.decode(new byte[]{64}, 115);
    private String sourceTag = StringDecoder.decode(new byte[]{-121}, 178);

    public AdButtonView(Context context) {
        super(context);
    }

    /**
     * 视图发生点击响应时调用此方法
     * 1、上报广告点击事件
     * 2、调用点击回调接口
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // There is no try block, so an exception from AdConfig.create, fromView or
        // ClickReporter.report ends the click before the listener runs.
        AdConfig config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value).fromView(v);
        ClickReporter.report(v, config);

        // This check is reached only after a successful report; when no listener is set, the click
        // is reported but nobody is called back.
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }
}
