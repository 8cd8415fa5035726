/*
 * Wraps a banner-style ad object made by an AdFactory and turns its channel messages into
 * SplashAdListener and RewardCallback calls. createAdView builds the banner, and bindAd configures
 * it with the stored style, payload, timeout and listeners before replaying container, resume and
 * fetch requests. Container and fetch calls go straight to the banner when the delegate is set.
 * When it is not, they only update the pending fields, and the latest call wins.
 * SplashEventHandler maps numeric message types to callbacks and drops messages whose payload is
 * missing.
 */
package app.splash.listener;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import com.adsdk.lib.ads.AdBase;
import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;
import app.channel.callback.AdMessage;
import app.channel.callback.ChannelCallback;
import app.channel.listener.RewardCallback;
import gdt.util.AdErrorFactory;
import gdt.util.AdLog;
import app.ads.view.AdFactory;
import app.ads.view.BannerAd;

/**
 * Requests made before the banner object exists are kept in fields, and bindAd replays them
 * once it is created.
 */
public final class SplashAd extends AdBase {

    /**
     * Checked on every message and in onNoAdError; while it is null, events are dropped.
     */
    public volatile SplashAdListener listener;

    public volatile AdClickHandler clickHandler;
    /**
     * Set by fetchInner when the base is not ready; bindAd consumes and clears it.
     */
    public volatile boolean pendingShow;
    public volatile Stub eventListener;
    /**
     * Zero means unset; bindAd applies only a nonzero value, as the banner height.
     */
    public volatile int adStyle;
    public volatile boolean pendingFetchFlag;
    public volatile byte[] cachedData;
    /**
     * bindAd passes this to the banner's setWidth; the three-argument constructor sets it to 0.
     */
    public int adTimeout;
    public volatile RewardCallback rewardListener;
    public volatile ViewGroup container;
    private volatile boolean pendingFetchInnerFlag;
    /**
     * Null means the stored container came from showAdView; non-null holds attachContainer's
     * fetchAd for replay.
     */
    private volatile Boolean pendingAttachFlag;

    public SplashAd(Context ctx, String placementId, SplashAdListener listener) {
        this(ctx, placementId, listener, 0);
    }

    public SplashAd(Context ctx, String placementId, SplashAdListener listener, int adTimeout) {
        this.listener = listener;
        this.adTimeout = adTimeout;
        init(ctx, placementId);
    }

    public SplashAd(Context ctx, String placementId, SplashAdListener listener, int adTimeout, String token) {
        this.listener = listener;
        this.adTimeout = adTimeout;
        init(ctx, placementId, token);
    }

    /**
     * When true, bindAd resumes the banner once and then clears it.
     */
    public volatile boolean pendingResume = false;

    /**
     * false makes fetchInner call load rather than pause.
     */
    public void fetchAd() {
        fetchInner(false);
    }

    /**
     * A null container reports 4001 and stops. Without a banner, only the container is stored;
     * fetchAd is kept as well, and bindAd replays this call with it.
     */
    public final void attachContainer(ViewGroup container, boolean fetchAd) {
        if (container == null) {
            AdLog.logError("传入参数错误，container参数为空");
            reportError(ERROR_PARAMS);
            return;
        }
        // The field is read once into a local, so the null check and the cast see the same object
        // even if another thread changes the field.
        Object delegate = this.delegate;
        if (delegate == null) {
            // This overwrites any container stored earlier, and only the latest request is
            // replayed.
            this.container = container;
            pendingAttachFlag = fetchAd;
            return;
        }
        BannerAd adView = (BannerAd) delegate;
        // Here true adds the banner and false removes it, the opposite of the mapping in
        // showAdView.
        if (fetchAd) {
            adView.addTo(container);
        } else {
            adView.removeFrom(container);
        }
    }

    @Override
    public void onNoAdError(int code) {
        // Without a listener, the error code is discarded.
        if (listener != null)
            listener.onNoAD(AdErrorFactory.create(code));
    }

    /**
     * With a banner, true detaches and false attaches. Without one, both arguments are stored for
     * bindAd.
     */
    public final void showAdView(ViewGroup container, boolean fetchAd) {
        if (container == null) {
            AdLog.logError("传入参数有误：传入container参数为空");
            reportError(ERROR_PARAMS);
            return;
        }
        Object delegate = this.delegate;
        if (delegate != null) {
            BannerAd adView = (BannerAd) delegate;
            if (fetchAd) {
                adView.detachFrom(container);
            } else {
                adView.attachTo(container);
            }
        } else {
            // Clearing the attach flag makes bindAd replay through showAdView, even if
            // attachContainer stored a request before.
            pendingFetchFlag = fetchAd;
            this.container = container;
            pendingAttachFlag = null;
        }
    }

    @Override
    public void bindAd(Object bannerObj) {
        // Configuration and listeners are set before the container replay, resume and load steps
        // below.
        BannerAd banner = (BannerAd) bannerObj;
        if (eventListener != null)
            banner.setEventListener(eventListener);
        if (adStyle != 0)
            banner.setHeight(adStyle);
        if (cachedData != null)
            banner.setPayload(cachedData);
        banner.setWidth(adTimeout);
        banner.setNativeListener(new SplashEventHandler());
        banner.setResultListener(clickHandler);
        // The attach flag takes priority; pendingFetchFlag matters only when no attach request was
        // stored, and either way the stored container is passed back in unchanged.
        if (container != null) {
            Boolean attachFlag = pendingAttachFlag;
            if (attachFlag != null)
                attachContainer(container, attachFlag);
            else if (pendingFetchFlag)
                showAdView(container, true);
            else
                showAdView(container, false);
        }
        if (pendingResume) {
            banner.resume();
            pendingResume = false;
        }
        // a fetch requested before the ad object was ready runs now
        if (pendingShow) {
            // The stored flag chooses pause for true and load for false, the same mapping as
            // fetchInner.
            if (pendingFetchInnerFlag)
                banner.pause();
            else
                banner.load();
            pendingShow = false;
        }
    }

    /**
     * Returns silently when the base is uninitialized and defers to bindAd when it is not ready;
     * otherwise true pauses the banner and false loads it.
     */
    public final void fetchInner(boolean fetchFlag) {
        if (!isInitialized()) {
            return;
        }
        if (!isReady()) {
            // A second call before readiness overwrites this, so only the last requested mode
            // runs.
            pendingFetchInnerFlag = fetchFlag;
            pendingShow = true;
            return;
        }
        Object adObj = delegate;
        if (adObj == null) {
            logMissingRouter("fetchAdInner");
            return;
        }
        BannerAd adView = (BannerAd) adObj;
        if (fetchFlag) {
            adView.pause();
        } else {
            adView.load();
        }
    }

    public void showAd(ViewGroup adContainer) {
        attachContainer(adContainer, false);
    }

    @Override
    public Object createAdView(Context ctx, AdFactory factory, String config, String placementId, String token) {
        return factory.createBanner(ctx, config, placementId, token);
    }

    private static SplashAdListener getListener(SplashAd splashAd) {
        return splashAd.listener;
    }

    private static RewardCallback getRewardListener(SplashAd splashAd) {
        return splashAd.rewardListener;
    }

    /**
     * bindAd installs a new instance as each banner's native listener; unknown message types are
     * ignored.
     */
    public class SplashEventHandler implements ChannelCallback {
        public SplashEventHandler() {
        }

        @Override
        public void onChannel(AdMessage message) {
            if (getListener(SplashAd.this) == null) {
                AdLog.logInfo("SplashADListener == null");
                return;
            }
            Long val;
            String rewardId;
            // Payload-bearing types check for null and return without a callback when the payload
            // is absent.
            switch (message.getType()) {
                case 100:
                    val = message.getPayload(Long.class);
                    if (val != null) {
                        getListener(SplashAd.this).onADLoaded(val);
                        return;
                    }
                    return;
                case 101:
                    Integer errCode = message.getPayload(Integer.class);
                    if (errCode != null) {
                        getListener(SplashAd.this).onNoAD(AdErrorFactory.create(errCode));
                        return;
                    }
                    return;
                case 102:
                    getListener(SplashAd.this).onADPresent();
                    return;
                case 103:
                    getListener(SplashAd.this).onADExposure();
                    return;
                case 104:
                    // Rewards need both a RewardCallback and a String payload, and the id goes out
                    // as a one-entry map, so payload "abc" becomes {transId=abc}.
                    if (getRewardListener(SplashAd.this) != null) {
                        rewardId = message.getPayload(String.class);
                        if (rewardId != null) {
                            HashMap<String, Object> rewardMap = new HashMap<>();
                            rewardMap.put("transId", rewardId);
                            getRewardListener(SplashAd.this).onReward(rewardMap);
                            return;
                        }
                        return;
                    }
                    return;
                case 105:
                    getListener(SplashAd.this).onADClicked();
                    return;
                case 106:
                    getListener(SplashAd.this).onADDismissed();
                    return;
                // Type 112 forwards its Long payload unchanged to onADTick.
                case 112:
                    val = message.getPayload(Long.class);
                    if (val != null) {
                        getListener(SplashAd.this).onADTick(val);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
