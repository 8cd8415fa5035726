/*
 * Interstitial view that registers itself as its own click listener and stores the coordinates of
 * the last ACTION_UP in its own fields. On click it builds an AdConfig from those values plus
 * NativeManager's area and jump results, reports it, and passes it to a callback held in this
 * class. onTouchEvent stores the coordinates before calling super.onTouchEvent, so they are in
 * place before any click the superclass raises for that up event.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.interstitial.widget.ClickableInterstitialView;
import com.vivo.mobilead.util.ClickReporter;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 插屏可点击视图的实现类
 * 记录抬起时的坐标，点击时上报点击事件并调用点击回调
 * @see ClickableInterstitialView
 * @see View.OnClickListener
 * @see S8View
 */
public class InterstitialWidgetView extends ClickableInterstitialView implements View.OnClickListener, S8View {
    /**
     * View-local coordinates of the last ACTION_UP, truncated to int; they stay 0 until the first
     * up event arrives.
     */
    private int clickX = 0;
    private int clickY = 0;

    /**
     * Screen coordinates of the last ACTION_UP, cast to int, so a raw x of 540.9 is stored as 540.
     */
    private int rawX = 0;
    private int rawY = 0;

    /**
     * Set only through setOnADWidgetClickListener; when it is null, clicks are still reported but
     * no callback is made.
     */
    private AdViewCallback clickListener;
    private String landingUrl = StringDecoder.decode(new byte[]{38}, 23);
    private String trackUrl = StringCrypto.decodeString(new byte[]{}, 131);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 123);

    public InterstitialWidgetView(Context context) {
        super(context);
        // Registers this view as its own OnClickListener, so the onClick below handles taps on it.
        setOnClickListener(this);
    }


    /**
     * 视图发生点击响应时调用此方法
     * 1、生成点击信息（点击区域和跳转信息）
     * 2、上报广告点击事件
     * 3、调用点击回调接口
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The default config is kept, and still passed to the callback, if building fails.
        AdConfig config = new AdConfig();
        // Any Exception is swallowed. A failure before the assignment leaves the default config
        // unreported; a failure in report keeps the built config.
        try {
            config = AdConfig.create(rawX, rawY, clickX, clickY, false, AdConstants.LaunchType.value)
                             .setArea(NativeManager.getInstance().getArea(v))
                             .setJump(NativeManager.getInstance().handlerJump(v));
            ClickReporter.report(v, config);
        } catch (Exception ignored) {}

        // Uses this class's own callback field, not one held by the superclass.
        if (clickListener != null) {
            clickListener.onAdClick(v, config);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction() is compared without masking, so only a primary-pointer up is recorded; down,
        // move and cancel leave the earlier values in place.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();

            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        // Runs after the coordinates are stored, and its return value is passed back unchanged.
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the callback in this class's field and does not call the superclass version, so only
     * this class's onClick uses it.
     */
    @Override
    public void setOnADWidgetClickListener(AdViewCallback callback) {
        clickListener = callback;
    }

}
