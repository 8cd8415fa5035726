/*
 * Drives a banner through a delegate native ad held by the base class. createAdView gets that
 * delegate from the factory, wired to the shared event dispatcher, and bindAd attaches listeners
 * to the bound ad. Load requests and refresh-interval changes made before the delegate exists are
 * remembered and applied when bindAd runs.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import com.adsdk.lib.ads.AdBase;
import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;
import gdt.util.AdErrorFactory;
import app.ads.view.AdFactory;
import app.ads.view.NativeAd;

public class BannerAd extends AdBase {
    public volatile AdClickHandler adInstance;
    public Stub adData;
    public BannerView view;
    public AdListener listener;
    public final AdEventDispatcher eventDispatcher;
    /**
     * Counts loadAd calls made before the delegate existed; bindAd drains it by calling loadAd
     * once per count.
     */
    public AtomicInteger pendingLoads = new AtomicInteger(/* 挂起加载 */ 0);
    /**
     * Default of 30, stored so bindAd can push it to a delegate that did not exist when the setter
     * ran.
     */
    public int refreshInterval = 30;

    public BannerAd(Activity activity, BannerView view, String posId, String token, AdListener adListener) {
        this(view, adListener);
        initWithToken(activity, posId, token);
    }

    public BannerAd(Activity activity, BannerView view, String posId, AdListener adListener) {
        this(view, adListener);
        initialize(activity, posId);
    }

    /**
     * Only stores the view and listener and builds the dispatcher; the other constructors chain
     * here and then initialize, with a token or without one.
     */
    public BannerAd(BannerView view, AdListener adListener) {
        this.listener = adListener;
        this.view = view;
        this.eventDispatcher = new AdEventDispatcher(adListener);
    }

    @Override
    public void onNoAdError(int code) {
        if (listener != null) listener.onNoAD(AdErrorFactory.fromCode(code));
    }

    public void loadAd() {
        // A failed state check drops the request outright, while a missing delegate queues it
        // instead, e.g. two early calls leave the counter at 2 for bindAd to replay as two loads.
        if (!checkState()) return;
        if (!isDelegateCreated()) {
            pendingLoads.incrementAndGet();
            return;
        }
        NativeAd nad = (NativeAd) delegate;
        if (nad != null) {
            nad.load();
        } else reportDelegateMissing("loadAD");
    }

    public void destroy() {
        NativeAd nad = (NativeAd) delegate;
        if (nad != null) {
            nad.destroy();
        } else reportDelegateMissing("destroy");
    }

    public void setRefreshInterval(int seconds) {
        this.refreshInterval = seconds;
        NativeAd nad = (NativeAd) delegate;
        if (nad != null) nad.setRefreshInterval(seconds);
    }

    @Override
    public void bindAd(Object adObject) {
        NativeAd nad = (NativeAd) adObject;
        // Re-applies the stored interval so a value set before binding reaches the delegate.
        setRefreshInterval(refreshInterval);
        NativeAd current = (NativeAd) delegate;
        // The current delegate gets adData as its event listener, while the newly bound object
        // gets adInstance as its result listener.
        if (current != null) current.setEventListener(adData);
        nad.setResultListener(adInstance);
        // replay loads requested before the delegate was ready
        while (pendingLoads.getAndDecrement() > 0) loadAd();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        NativeAd nad = (NativeAd) delegate;
        if (nad != null) nad.onWindowFocusChanged(hasFocus);
    }

    @Override
    public Object createAdView(Context context, AdFactory factory, String config, String posId, String token) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here; the dispatcher passed on is the one built in the constructor.
        return factory.createNativeAd(view, (Activity) context, config, posId, token, eventDispatcher);
    }
}
