/*
 * Implements a reward-style interstitial ad. loadAD starts loading, and showAD validates state,
 * marks the ad as showing, notifies the loader and then opens either a reward page activity or the
 * video route, depending on adType. The loaded model in adModel, the showing flag, createTime and
 * shownMap are shared by the validity checks, error posting and reporting. Errors are posted to
 * the main thread and reach the ChannelCallback as an AdMessage of type 107 that carries the code.
 * show fails with 4014 while adModel is null, so a model must be in place before showing.
 */
package sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sdk.ads.lib.api.click.AdClickHandler;
import gdt.activity.Stub;
import app.ads.view.InterstitialAd;
import app.channel.callback.AdMessage;
import app.channel.callback.ChannelCallback;
import sdk.ads.lib.core.impl.config.AdConfig;
import sdk.ads.lib.core.impl.model.AdCapableView;
import sdk.ads.lib.core.impl.model.AdProvider;
import sdk.ads.lib.core.impl.model.loader.AdLoader;
import app.ads.view.EventListener;
import sdk.ads.lib.core.impl.report.AdEngine;
import sdk.ads.lib.core.impl.report.EventDispatcher;
import sdk.ads.lib.core.impl.request.AdHelper;
import sdk.ads.lib.core.impl.request.AdRequest;
import sdk.ads.lib.core.impl.request.AdSession;
import sdk.ads.lib.core.impl.runtime.AdRuntime;
import sdk.ads.lib.core.impl.runtime.preload.AdPreModel;
import sdk.ads.lib.core.impl.runtime.preload.PreloadRegistry;
import sdk.ads.lib.core.impl.task.AdVideoListener;
import sdk.ads.lib.core.impl.task.SdkInitializer;
import sdk.ads.lib.core.impl.task.TaskCallback;
import sdk.ads.lib.core.impl.task.TaskRegistry;
import ad.cache.util.AppLog;
import sdk.ads.lib.core.impl.util.ExpireChecker;
import ad.cache.util.MainThread;
import ad.cache.util.StringProvider;
import ad.cache.util.ValueCache;
import sdk.ads.lib.core.impl.video.VideoTask;
import sdk.ads.lib.core.log.SdkLog;

import yaq.gdtadv;

public class AdView implements InterstitialAd, SdkInitializer {
    static {
        // Runs once, when the class is first initialised, and registers the reward video request
        // type with the shared EventListener.
        EventListener.getInstance().register(AdRequest.REWARDVIDEOAD);
    }

    public static final String TAG = AdView.class.getSimpleName();
    public ChannelCallback adCallback;
    public AdCapableView adModel;
    public AdVideoListener trackingInfo;
    public AdHelper adRequest;
    public AdRequestState adHelper;
    /**
     * Set by show once all checks pass and read by hasShown and isValid; it is volatile so that
     * other threads see the change.
     */
    public volatile boolean showing;
    public String placementId;
    public long createTime;
    public AdEngine eventCallback;
    public AdLoader<AdCapableView> loader;
    /**
     * Keys are model object ids, or an empty key when no model was given, and they mark which ids
     * have already had error 5002 delivered.
     */
    public Map<String, Boolean> shownMap;
    public AdType adType;
    public AdConfig config;


    /**
     * An anonymous subclass keeps AdCapableView as the generic argument in its superclass
     * signature, so the type can be read back by reflection.
     */
    public static final AdCallback<AdCapableView> typeToken = new AdCallback<AdCapableView>(){};


    @Override
    public void showAD(Activity activity) {
        // A null activity is rejected with error 4001 before anything is reported or marked as
        // shown.
        if (activity == null) {
            SdkLog.logError("传入参数错误：showAD传入参数activity为空");
            fail(4001);
            return;
        }

        show(activity, false);
    }

    /**
     * Shows from the runtime context with the fullscreen flag set. That flag adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
     * non-Activity context.
     */
    public void showAD() {
        show(AdRuntime.getInstance().getContext(), true);
    }

    public final void prepareVideo(final AdCapableView ad) {
        // Looks up the VideoTask registered under the ad's object id and subscribes a callback
        // bound to this view to its preparation.
        TaskRegistry.get(ad.getObjectId(), VideoTask.class).prepare()
                .subscribe(new TaskCallback<Void>(this) {});
        throw null;
    }

    /**
     * Returns 3 when a loader is attached and 0 otherwise; reportShow uses this value as the units
     * digit of its report.
     */
    public final int getLoaderFlag() {
        return loader != null ? 3 : 0;
    }

    public final void reportShow() {
        AdProvider model = this.adModel;
        // Nothing is reported when no model is loaded.
        if (model == null) {
            return;
        }
        boolean isCached = model.isVideoCached();
        int flagWithPlacement = 2;
        if (!isCached) {
            System.currentTimeMillis();
            AdRuntime.getInstance().getSettings()
                    .getIntForSlot("skrvltstg", this.adModel.getSlotId(), 60000);
            throw null;
        }
        boolean hasPlacement = !TextUtils.isEmpty(placementId);
        // Example: with a non-empty placementId and a loader the value sent is 2 * 100 + 3 = 203,
        // and with neither it is 1 * 100 + 0 = 100.
        int placementFlag = !hasPlacement ? 1 : flagWithPlacement;
        int loaderFlag = getLoaderFlag();
        // reported value combines the placement flag (hundreds) and the loader flag
        EventDispatcher.reportValues(1020053, eventCallback, 1, placementFlag * 100 + loaderFlag, null);
        AdReporter.reportVideo(eventCallback, isCached, hasPlacement);
    }

    @Override
    public AdVideoListener getVideoListener() {
        return trackingInfo;
    }

    public final void fail(int code) {
        postError(null, code);
    }

    public final void postError(final AdProvider model, final int code) {
        // Delivery runs on the main thread, and nothing is sent or recorded when no callback is
        // set. Code 5002 is sent at most once per object id: the first call records the id in
        // shownMap and later calls return early. Other codes are forwarded every time.
        MainThread.postToMain(new Runnable() {
            @Override
            public void run() {
                if (getCallback(AdView.this) != null) {
                    if (code == 5002) {
                        String url;
                        if (model != null) {
                            url = model.getObjectId();
                            // Boolean.TRUE.equals treats a missing entry, which reads as null, as
                            // not yet delivered.
                            if (Boolean.TRUE.equals(getShownMap(AdView.this).get(url))) {
                                return;
                            }
                        } else {
                            url = "";
                        }
                        getShownMap(AdView.this).put(url, true);
                    }
                    getCallback(AdView.this).onChannel(new AdMessage(107, code));
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous Runnable read the fields of the enclosing view
     * through AdView.this.
     */
    public static ChannelCallback getCallback(AdView instance) {
        return instance.adCallback;
    }

    public static Map getShownMap(AdView instance) {
        return instance.shownMap;
    }

    public final boolean isExpired() {
        return ExpireChecker.isExpired(createTime);
    }

    @Override
    public boolean isValid() {
        // An ad is usable only while it has neither been shown nor expired.
        return !hasShown() && !isExpired();
    }

    @Override
    public void setLongVideo(boolean isLongVideo) {

    }

    @Override
    public void setClickHandler(AdClickHandler clickHandler) {

    }

    public void setReason(String reason) {

    }

    /**
     * Builds an explicit intent to the activity class named by StringProvider, with the delegate
     * name, app id, click time and object id as extras. It also stores the model in
     * PreloadRegistry under that same object id.
     */
    public final void jumpToRewardPage(final AdCapableView ad, final Context activity, final boolean fullscreen) {
        AppLog.debug(TAG, "jumpToRewardPage");
        Intent intent = new Intent();
        intent.setClassName(activity, StringProvider.getActivityClassName());
        intent.putExtra("gdt_activity_delegate_name",
                "rewardPage");
        intent.putExtra("appid", ad.getAppId());
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("objectId", ad.getObjectId());
        PreloadRegistry.get(ad.getObjectId(),
                AdPreModel.class)
                .setAd(ad);
        // When the context is not an Activity, as in showAD() without arguments, the new-task flag
        // is needed.
        if (fullscreen) {
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
        }

        // If startActivity throws, the method returns quietly and this view is never set as the
        // listener.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            return;
        }
        // This view becomes the listener on the preloaded entry only after the activity has
        // started.
        PreloadRegistry.get(ad.getObjectId(), AdPreModel.class)
                .setListener(this);
    }

    @Override
    public boolean hasShown() {
        return showing;
    }

    @Override
    public void loadAD() {
        // Clears the request state first, then starts a fresh load with no token and a count of 0.
        adHelper.reset();
        loadInternal(null, 0);
    }

    public final void loadInternal(String token, int count) {
        gdtadv.getVresult(335, 0, this, token, count);
    }

    @Deprecated
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // When no model is loaded, a new empty HashMap is returned instead of null.
        if (adModel != null) {
            return adModel.getExtras();
        }
        return new HashMap<>();
    }

    @Override
    public void setBidPrice(int price) {
        // The bid price is cached under the loaded model's slot id; with no model it is dropped.
        if (adModel != null) {
            ValueCache.store(adModel.getSlotId(), price);
        }
    }

    /**
     * The getters below fall back to -1, null, 0, false or an empty string when no model is
     * loaded.
     */
    public int getRewardType() {
        return adModel != null ? adModel.getRewardType() : -1;
    }

    public int getAdPatternType() {
        return adModel != null ? adModel.getPatternType() : -1;
    }

    @Override
    public int getECPM() {
        return adModel != null ? adModel.getEcpm() : -1;
    }

    public String getPriceLevel() {
        return adModel != null ? adModel.getPriceLevel() : null;
    }

    public int getVideoDuration() {
        // Scales the model's duration by 1000, so a duration of 15 becomes 15000.
        return adModel != null ? adModel.getDuration() * 1000 : 0;
    }

    public String[] getDescriptions() {
        // Returns a one-element array; with no model, that element is an empty string.
        return new String[]{adModel != null ? adModel
                .getDescription() : ""};
    }

    public String[] getTitles() {
        return new String[]{adModel != null ? adModel.getTitle() : ""};
    }

    public boolean hasEndCard() {
        return adModel != null && adModel.hasEndCard();
    }

    public AdSession getSession() {
        return (AdSession) gdtadv.getobjresult(336, 0, this);
    }

    public void show(Context ctx, boolean isPlayback) {
        // Reports the start before any checks. When both a model and a loader exist, the main ad
        // and each sub-ad are registered with the loader under one session, even if the show later
        // fails.
        AdReporter.reportStart(eventCallback);
        final AdCapableView ad = adModel;
        int errorCode = 0;
        if (ad != null && loader != null) {
            AdSession session = getSession();
            loader.register(ad,
                    session,
                    config,
                    adRequest,
                    null,
                    eventCallback);
            for (int i = 0; i < ad.getSubAdCount(); i++) {
                AdCapableView fallback = (AdCapableView) ad.getSubAd(i);
                loader.register(fallback,
                        session,
                        config,
                        adRequest,
                        null,
                        eventCallback);
            }
        }
        // The checks run in this order: missing model 4014, already showing 4015, expired 5012.
        // The first match is posted through fail and reported as a step, and showing stays false.
        if (adModel == null) {
            errorCode = 4014;
        } else if (showing) {
            errorCode = 4015;
        } else if (isExpired()) {
            errorCode = 5012;
        }

        if (errorCode != 0) {
            fail(errorCode);
            AdReporter.reportStep(eventCallback, errorCode);
            return;
        }

        // Set before the page or video opens, so that a second show call fails with 4015.
        showing = true;

        if (loader != null) {
            // The loader is notified with a session fetched again through getSession.
            loader.onShow(getSession(), config, adRequest, eventCallback);
        }

        if (adType != AdType.PAGE) {
            jumpToRewardVideo(adModel, ctx, isPlayback);
            throw null;
        }
        // reportShow runs after the page launch is attempted, even if startActivity failed.
        jumpToRewardPage(adModel, ctx, isPlayback);

        reportShow();
    }

    @Override
    public void attachActivity(Stub activity) {

    }

    public final void jumpToRewardVideo(final AdCapableView ad, final Context activity, final boolean fullscreen) {
        AppLog.debug(TAG, "jumpToRewardVideo");
        // Unlike the page route, the video route sets this view as the listener before preparing
        // the video.
        PreloadRegistry.get(ad.getObjectId(), AdPreModel.class)
                .setListener(this);
        prepareVideo(ad);
        throw null;
    }

}
