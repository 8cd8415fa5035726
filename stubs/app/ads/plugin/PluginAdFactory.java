// Stand-in for the ad network's plug-in (its AdFactory entry class), which is not rebuilt. Its ads
// never fill: each load answers "no ad" (type 101 with error code 5004) on the ad's channel; the
// express ad loader's too.
package app.ads.plugin;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import ad.sdk.bridge.AdSize;
import app.ad.banner.BannerView;
import app.ads.sdk.api.event.AdClickHandler;
import app.ads.view.ActivityHooks;
import app.ads.view.AdFactory;
import app.ads.view.BannerAd;
import app.ads.view.BannerLoader;
import app.ads.view.InterstitialAd;
import app.ads.view.NativeAd;
import app.ads.view.NativeAdLoader;
import app.ads.view.RewardedAd;
import app.ads.view.ServiceHooks;
import app.channel.callback.AdMessage;
import app.channel.callback.ChannelCallback;
import app.splash.config.SplashAdParams;
import gdt.activity.Stub;

public class PluginAdFactory implements AdFactory {
    public static final int NO_FILL = 5004;

    @Override
    public BannerAd createBanner(Context ownerContext, String payload, String options, String slotId) {
        return new NoFillAd(null);
    }

    @Override
    public NativeAd createNativeAd(BannerView bannerView, Activity activity, String payload, String options, String slotId, ChannelCallback callback) {
        return new NoFillAd(callback);
    }

    @Override
    public InterstitialAd createInterstitialAd(Context ownerContext, String payload, String options, String slotId, ChannelCallback callback) {
        return null;
    }

    @Override
    public RewardedAd createRewardedAd(Activity activity, String payload, String options, String slotId, ChannelCallback callback) {
        return null;
    }

    @Override
    public ActivityHooks createActivityHooks(String payload, Activity activity) {
        return null;
    }

    @Override
    public ServiceHooks createServiceHooks(Service service) {
        return null;
    }

    @Override
    public BannerLoader createBannerLoader(Context context, AdSize adSize, String payload, String options, String slotId, ChannelCallback callback) {
        return new NoFillLoader(callback);
    }

    @Override
    public NativeAdLoader createNativeLoader(Context context, String payload, String options, String slotId, ChannelCallback callback) {
        return null;
    }

    @Override
    public void applyConfig(JSONObject config) {
    }

    @Override
    public String buildQuery(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(e.getKey()).append('=').append(e.getValue());
        }
        return query.toString();
    }

    @Override
    public String resolveKey(String seed) {
        return seed;
    }

    /** Answers "no ad" on the channel. */
    static void answerNoFill(ChannelCallback target) {
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onChannel(new AdMessage(101, NO_FILL)));
        }
    }

    /** An express ad loader whose loads (a load, or the refresh that a set interval starts) never fill. */
    static class NoFillLoader implements BannerLoader {
        private final ChannelCallback channel;

        NoFillLoader(ChannelCallback channel) {
            this.channel = channel;
        }

        @Override public void load(int orientation, Stub callback) { answerNoFill(channel); }
        @Override public void setRefreshInterval(int intervalMillis) { answerNoFill(channel); }
        @Override public void setResultListener(AdClickHandler handler) { }
        @Override public void setRequestListener(SplashAdParams params) { }
        @Override public void setTimeout(int timeoutMillis) { }
        @Override public void setSize(int adSizeId) { }
    }

    /** An ad that never fills. */
    static class NoFillAd implements BannerAd, NativeAd {
        private ChannelCallback channel;

        NoFillAd(ChannelCallback channel) {
            this.channel = channel;
        }

        @Override
        public void load() {
            answerNoFill(channel);
        }

        @Override
        public void setNativeListener(ChannelCallback callback) {
            channel = callback;
        }

        @Override public void setResultListener(AdClickHandler handler) { }
        @Override public void setEventListener(Stub callback) { }
        @Override public void onWindowFocusChanged(boolean hasFocus) { }
        @Override public void setRefreshInterval(int seconds) { }
        @Override public void destroy() { channel = null; }
        @Override public void attachTo(ViewGroup container) { }
        @Override public void detachFrom(ViewGroup container) { }
        @Override public void addTo(ViewGroup container) { }
        @Override public void removeFrom(ViewGroup container) { }
        @Override public void setPayload(byte[] payload) { }
        @Override public void pause() { }
        @Override public void resume() { }
        @Override public void setHeight(int heightDp) { }
        @Override public void setWidth(int widthDp) { }
        @Override public void onEvent(int event) { }
        @Override public Map<String, Object> getExtras() { return Collections.emptyMap(); }
        @Override public int getErrorCode() { return NO_FILL; }
        @Override public boolean isValid() { return false; }
    }
}
