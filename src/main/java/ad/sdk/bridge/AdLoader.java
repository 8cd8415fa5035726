/*
 * Loads banner ads through a BannerLoader that createAdView builds from an AdFactory, with a
 * ListenerAdapter as its channel callback. Load requests made before the loader is ready are
 * queued in pendingLoads. bindAd then pushes size, timeout, click handler and stored params onto
 * the loader and replays the queue. ListenerAdapter routes each AdMessage through handleLoadEvent,
 * handleVideoEvent, handleComplete and handleReward until one returns true. A null AdSize in
 * either constructor reports error 2001 and skips init.
 */
package ad.sdk.bridge;

import android.content.Context;

import com.adsdk.lib.ads.AdBase;
import app.ads.sdk.api.event.AdClickHandler;
import app.splash.config.SplashAdParams;
import app.channel.callback.AdMessage;
import app.channel.callback.ChannelCallback;
import app.channel.listener.CompletionCallback;
import app.channel.listener.RewardCallback;
import app.ads.view.AdFactory;
import app.ads.view.BannerLoader;
import gdt.activity.Stub;
import gdt.util.AdErrorFactory;
import gdt.util.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdLoader extends AdBase {
    /**
     * size, timeout and clickHandler are read only in bindAd. Values set after that point
     * do not reach the created loader.
     */
    public volatile int size;
    public volatile int timeout;
    public volatile AdClickHandler clickHandler;
    /**
     * Assigned only by applyAdSize when non-null; createAdView passes it to the factory.
     */
    public AdSize adSize;
    /**
     * Built in both constructors before the size check, so it exists even when init is skipped. It
     * keeps the listener reference taken at construction, so reassigning listener later does not
     * change adapter.loadListener.
     */
    public final ListenerAdapter adapter;
    public AdLoadListener listener;
    /**
     * When non-null, load and bindAd call BannerLoader.load(delay, stub); otherwise they call
     * setRefreshInterval(delay).
     */
    public Stub stub;
    /**
     * Kept so bindAd can apply params set before the loader existed.
     */
    public SplashAdParams adParams;
    // Load requests queued until the underlying loader is ready.
    public List<Integer> pendingLoads = Collections.synchronizedList(new ArrayList<>());

    public AdLoader(Context context, AdSize adSize, String placementId, AdLoadListener adLoaderListener) {
        this.listener = adLoaderListener;
        this.adapter = new ListenerAdapter(this.listener);
        // A true result means the size was rejected, so the constructor returns without calling
        // init.
        if (applyAdSize(adSize)) {
            return;
        }
        init(context, placementId);
    }

    public AdLoader(Context context, AdSize adSize, String placementId, AdLoadListener adLoaderListener, String secretKey) {
        this.listener = adLoaderListener;
        this.adapter = new ListenerAdapter(this.listener);
        if (applyAdSize(adSize)) {
            return;
        }
        init(context, placementId, secretKey);
    }

    /**
     * Returns true on failure: a null adSize logs an error, reports code 2001 and leaves the field
     * unchanged.
     */
    public final boolean applyAdSize(AdSize adSize) {
        if (adSize == null) {
            AdLog.logError("初始化错误：参数adSize不能为空");
            reportError(2001);
            return true;
        }
        this.adSize = adSize;
        return false;
    }

    public void load(int delayMs, Stub stub) {
        // If checkState fails, the request is dropped silently and nothing is queued.
        if (!checkState()) {
            return;
        }
        if (stub != null) {
            bindStub(stub);
        }
        // Before the loader is ready, the delay is queued and replayed later by bindAd.
        if (!isReady()) {
            synchronized (this.pendingLoads) {
                this.pendingLoads.add(Integer.valueOf(delayMs));
            }
        } else if (this.delegate != null) {
            // Ready path: with a stub the delay goes to load, without one it becomes the refresh
            // interval.
            if (this.stub != null) {
                ((BannerLoader) this.delegate).load(delayMs, this.stub);
            } else {
                ((BannerLoader) this.delegate).setRefreshInterval(delayMs);
            }
        } else {
            // Ready but with no delegate, the request is reported under the name "loadAD" instead
            // of being queued.
            reportDelegateMissing("loadAD");
        }
    }

    public void load(int delayMs) {
        load(delayMs, null);
    }

    /**
     * Turns the error type into an ErrorInfo via AdErrorFactory; it is ignored when no listener
     * was given.
     */
    @Override
    public void onNoAdError(int errorType) {
        if (this.listener != null) {
            this.listener.onNoAD(AdErrorFactory.createError(errorType));
        }
    }

    public void setAdParams(SplashAdParams adParams) {
        this.adParams = adParams;
        // While no underlying loader exists, the params are only stored. bindAd applies
        // them once it exists.
        if (this.delegate != null && adParams != null) {
            ((BannerLoader) this.delegate).setRequestListener(adParams);
        }
    }

    public void bindStub(Stub stub) {
    }

    @Override
    public Object createAdView(Context context, AdFactory adFactory,
                           String config, String posId, String token) {
        // Passing adapter here makes every message from the new loader go through
        // ListenerAdapter.onChannel.
        return adFactory.createBannerLoader(context, this.adSize,
                config, posId, token, this.adapter);
    }

    @Override
    public void bindAd(Object loaderBase) {
        // Throws ClassCastException if the factory produced something other than a BannerLoader.
        BannerLoader bannerLoader = (BannerLoader) loaderBase;
        bannerLoader.setSize(this.size);
        bannerLoader.setTimeout(this.timeout);
        ((BannerLoader) this.delegate).setResultListener(this.clickHandler);
        // Goes through setAdParams so its non-null checks on the delegate and params also apply
        // here.
        if (this.adParams != null) {
            setAdParams(this.adParams);
        }
        // Replay the load requests queued before the loader was ready.
        synchronized (this.pendingLoads) {
            // Holding the list's lock, which is also the synchronizedList mutex, keeps load from
            // appending while requests are replayed in insertion order.
            Iterator<Integer> iterator = this.pendingLoads.iterator();
            while (iterator.hasNext()) {
                if (this.delegate != null) {
                    int delay = iterator.next().intValue();
                    if (this.stub != null) {
                        ((BannerLoader) this.delegate).load(delay, this.stub);
                    } else {
                        ((BannerLoader) this.delegate).setRefreshInterval(delay);
                    }
                }
            }
        }
    }

    /**
     * Only loadListener comes from the constructor; the other three callbacks are public fields
     * assigned from outside and may stay null.
     */
    public static class ListenerAdapter implements ChannelCallback {
        public VideoEventListener videoListener;
        public RewardCallback rewardCallback;
        public CompletionCallback completionCallback;
        public AdLoadListener loadListener;

        public ListenerAdapter(AdLoadListener adLoadListener) {
            this.loadListener = adLoadListener;
        }

        // Dispatches a message to the load, video, completion and reward handlers in turn until one consumes it.
        @Override
        public void onChannel(AdMessage msg) {
            // Example: a type 104 message has no case in the load or video handlers and is not
            // 304, so it reaches handleReward.
            if (AdLoader.handleLoadEvent(this.loadListener, msg)) {
                return;
            }
            if (AdLoader.handleVideoEvent(this.videoListener, msg)) {
                return;
            }
            if (AdLoader.handleComplete(this.completionCallback, msg)) {
                return;
            }
            AdLoader.handleReward(this.rewardCallback, msg);
        }
    }

    public interface AdLoadListener extends LoadListener {
        void onADClicked(AdData adData);

        void onADClosed(AdData adData);

        void onADExposure(AdData adData);

        void onADLeftApplication(AdData adData);

        void onADLoaded(List<AdData> adDataList);

        void onRenderFail(AdData adData);

        void onRenderSuccess(AdData adData);
    }

    /**
     * Known types return true even when their payload is null, which stops the chain without any
     * callback.
     */
    public static boolean handleLoadEvent(AdLoadListener loadListener, AdMessage msg) {
        if (loadListener == null) {
            return false;
        }
        switch (msg.getType()) {
            case 100:
                // Unchecked cast: the list elements are not checked to be AdData before onADLoaded
                // receives them.
                List<AdData> dataList = msg.getPayload(List.class);
                if (dataList != null) {
                    loadListener.onADLoaded(dataList);
                    return true;
                }
                return true;
            case 101:
                Integer errorCode = msg.getPayload(Integer.class);
                if (errorCode != null) {
                    loadListener.onNoAD(AdErrorFactory.createError(errorCode));
                    return true;
                }
                return true;
            case 103:
                AdData adData_exposure = msg.getPayload(AdData.class);
                if (adData_exposure != null) {
                    loadListener.onADExposure(adData_exposure);
                    return true;
                }
                return true;
            case 105:
                AdData adData_clicked = msg.getPayload(AdData.class);
                if (adData_clicked != null) {
                    loadListener.onADClicked(adData_clicked);
                    return true;
                }
                return true;
            case 106:
                AdData adData_closed = msg.getPayload(AdData.class);
                if (adData_closed != null) {
                    loadListener.onADClosed(adData_closed);
                    // recycle runs right after onADClosed returns, so the listener should finish
                    // using adData inside the callback.
                    adData_closed.recycle();
                    return true;
                }
                return true;
            case 109:
                AdData adData_renderSuccess = msg.getPayload(AdData.class);
                if (adData_renderSuccess != null) {
                    loadListener.onRenderSuccess(adData_renderSuccess);
                    return true;
                }
                return true;
            case 110:
                AdData adData_renderFail = msg.getPayload(AdData.class);
                if (adData_renderFail != null) {
                    loadListener.onRenderFail(adData_renderFail);
                    return true;
                }
                return true;
            case 303:
                AdData adData_leftApp = msg.getPayload(AdData.class);
                if (adData_leftApp != null) {
                    loadListener.onADLeftApplication(adData_leftApp);
                    return true;
                }
                return true;
            default:
                return false;
        }
    }

    public static boolean handleVideoEvent(VideoEventListener videoListener, AdMessage msg) {
        if (videoListener == null) {
            return false;
        }
        // The AdData payload is read before the switch; if it is null, false is returned for every
        // type and the message moves on to the completion and reward handlers.
        AdData adData = msg.getPayload(AdData.class);
        if (adData == null) {
            return false;
        }
        switch (msg.getType()) {
            case 201:
                videoListener.onVideoCached(adData);
                return true;
            case 202:
                videoListener.onVideoStart(adData);
                return true;
            case 204:
                videoListener.onVideoPause(adData);
                return true;
            case 206:
                videoListener.onVideoComplete(adData);
                return true;
            case 207:
                // The error code comes from payload slot 1, alongside the AdData.
                Integer errorCode = msg.getPayloadAt(1, Integer.class);
                if (errorCode != null) {
                    videoListener.onVideoError(adData, AdErrorFactory.createError(errorCode));
                    return true;
                }
                return true;
            case 209:
                videoListener.onVideoInit(adData);
                return true;
            case 210:
                // Same slot-1 read as for errors; a null duration consumes the message without
                // calling onVideoReady.
                Integer duration = msg.getPayloadAt(1, Integer.class);
                if (duration != null) {
                    videoListener.onVideoReady(adData, duration);
                    return true;
                }
                return true;
            case 211:
                videoListener.onVideoLoading(adData);
                return true;
            case 301:
                videoListener.onVideoPageOpen(adData);
                return true;
            case 302:
                videoListener.onVideoPageClose(adData);
                return true;
            default:
                return false;
        }
    }

    /**
     * Consumes only type 304, and only when a callback is set.
     */
    public static boolean handleComplete(CompletionCallback completionCallback, AdMessage msg) {
        if (completionCallback == null || msg.getType() != 304) {
            return false;
        }
        completionCallback.onComplete();
        return true;
    }

    public static boolean handleReward(RewardCallback rewardCallback, AdMessage msg) {
        if (rewardCallback == null || msg.getType() != 104) {
            return false;
        }
        // Type 104 counts as consumed even without a transId, but onReward runs only when one is
        // present, getting a map with the single key "transId".
        String transId = msg.getPayload(String.class);
        if (transId != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("transId", transId);
            rewardCallback.onReward(params);
        }
        return true;
    }
}
