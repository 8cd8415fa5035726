/*
 * Banner widget that owns a BannerAd built with itself as the host view. It forwards load,
 * destroy, refresh-interval changes, events and window-focus changes to that BannerAd. The
 * constructors pick token or token-free initialization and then give the view full width and
 * content height.
 */
package app.ad.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.Map;

import gdt.util.AdLog;
import app.ads.view.EventListener;

public class BannerView extends FrameLayout implements EventListener {
    public final BannerAd adImpl;

    public BannerView(Activity context, String posId, AdListener listener) {
        this(context, posId, listener, (Map) null);
    }

    public BannerView(Activity context, String posId, AdListener listener, Map extra) {
        super(context);
        adImpl = new BannerAd(context, this, posId, listener);
        setupLayout();
    }

    public BannerView(Activity context, String posId, AdListener listener, Map extra, String token) {
        super(context);
        if (TextUtils.isEmpty(token)) {
            // An empty or null token is only logged; construction continues and the ad is still
            // created with it.
            AdLog.logError(BannerView.class.getSimpleName() + "构造函数中 token 参数不可为空");
        }
        adImpl = new BannerAd(context, this, posId, token, listener);
        setupLayout();
    }

    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public void onEvent(int event) {
        adImpl.handleEvent(event);
    }

    public void destroy() {
        adImpl.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Super runs first so the frame layout keeps its normal focus handling before the ad is
        // told.
        super.onWindowFocusChanged(hasFocus);
        adImpl.onWindowFocusChanged(hasFocus);
    }

    public final void setupLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshInterval(int seconds) {
        adImpl.setRefreshInterval(seconds);
    }

}
