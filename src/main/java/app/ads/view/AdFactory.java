/*
 * Creates banner, interstitial, rewarded and native ads and their loaders, plus Activity and
 * Service hook objects, most from a payload, an options string and a slot id; it also applies a
 * JSON config and builds query strings from parameter maps.
 */
package app.ads.view;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import app.ad.banner.BannerView;
import ad.sdk.bridge.AdSize;
import app.channel.callback.ChannelCallback;

import java.util.Map;

import org.json.JSONObject;

public interface AdFactory {
    /**
     * The banner creator takes no ChannelCallback, unlike the interstitial, rewarded, native and
     * loader creators.
     */
    BannerAd createBanner(Context ownerContext, String payload, String options, String slotId);

    InterstitialAd createInterstitialAd(Context ownerContext, String payload, String options, String slotId, ChannelCallback callback);

    /**
     * Needs an Activity rather than a plain Context, as do createNativeAd and createActivityHooks.
     */
    RewardedAd createRewardedAd(Activity activity, String payload, String options, String slotId, ChannelCallback callback);

    ActivityHooks createActivityHooks(String payload, Activity activity);

    ServiceHooks createServiceHooks(Service service);

    BannerLoader createBannerLoader(Context context, AdSize adSize, String payload, String options, String slotId, ChannelCallback callback);

    NativeAd createNativeAd(BannerView bannerView, Activity activity, String payload, String options, String slotId, ChannelCallback callback);

    NativeAdLoader createNativeLoader(Context context, String payload, String options, String slotId, ChannelCallback callback);

    void applyConfig(JSONObject config);

    String buildQuery(Map<String, Object> params);

    String resolveKey(String seed);
}
