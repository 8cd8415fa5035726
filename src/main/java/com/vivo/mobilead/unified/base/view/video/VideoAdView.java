/*
 * Extends the base ad view with a video player: a player view is built and wired to an internal
 * media listener, which forwards play, pause, completion, error and cache events to mediaListener,
 * shows the tip view, and attaches the action content view on start if it has no parent yet.
 * Progress and start time collected by that listener feed reportPlayEvent, which sends at most one
 * play report per instance, on completion, error or detach, once the valid play duration is passed
 * and no click happened. A global layout listener added on attach runs checkAutoPlay once and
 * removes itself. Button alpha, coordinate and component info from the base view are merged with
 * the player's.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.IdUtils;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频类的广告父类
 */
public abstract class VideoAdView extends BaseAdView {

    /**
     * Wall-clock millis taken on each onVideoStart, sent as the play start time in
     * reportPlayEvent.
     */
    private long startTime;
    /**
     * Last progress from the player, in milliseconds, since reportPlayEvent divides it by 1000
     * into whole seconds.
     */
    private long playProgress;
    /**
     * Latch so reportPlayEvent sends at most once, whichever of completion, error or detach
     * qualifies first.
     */
    private boolean eventReported;
    public VideoPlayerView videoPlayerView;
    /**
     * False until the first start callback; onStateChanged leaves the player alone until then.
     */
    private boolean videoStarted = false;

    public VideoAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Installed on every player by bindPlayerView; each callback forwards to the outer
     * mediaListener, which may be null.
     */
    private com.vivo.mobilead.unified.base.callback.SimpleMediaListener videoListener = new com.vivo.mobilead.unified.base.callback.SimpleMediaListener() {
        @Override
        public void onVideoStart() {
            super.onVideoStart();
            videoStarted = true;
            startTime = System.currentTimeMillis();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
            // The action view is placed here only if it exists and has no parent, so a repeated
            // start does not add it twice.
            if (contentView != null && contentView.getParent() == null) {
                showAdView(adItem);
            }

        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoProgress(long progress, long duration) {
            super.onVideoProgress(progress, duration);
            // Only stored for reportPlayEvent; nothing is reported on progress.
            playProgress = progress;
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onVideoCompletion() {
            // Completion, error and detach each try the report; eventReported lets only the first
            // qualifying one through.
            reportPlayEvent(StringCrypto.decodeString(new byte[]{}, 38));
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // The tip is hidden only when the item asks to hide it on completion and does not also
            // ask to keep it.
            if (tipView != null && com.vivo.mobilead.util.AdItemUtils.hidesTipOnCompletion(adItem) && !com.vivo.mobilead.util.AdItemUtils.keepsTipOnCompletion(adItem)) {
                tipView.setVisibility(View.GONE);
            }
            onPlayFinished();
        }

        @Override
        public void onVideoError(VivoAdError error) {
            super.onVideoError(error);
            reportPlayEvent(StringDecoder.decodeString(new byte[]{-23}, 216));
            if (mediaListener != null) {
                mediaListener.onVideoError(error);
            }
            onPlayFinished();
        }

        @Override
        public void onVideoCached() {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs after the first layout following attach, when the view has a size for the
            // visibility check, then removes itself; the SDK check picks the removal method that
            // exists on the running API level.
            checkAutoPlay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    };

    /**
     * Builds the action content view and places it over the video through the player when one
     * exists, else straight into adContainer; tag 7 or 8 records which path ran. With neither, the
     * view stays unattached and the next onVideoStart tries again.
     */
    public void showAdView(AdItem item) {
        contentView = createContentView(item);
        if (contentView instanceof LottieAnimationView) {
            ((LottieAnimationView) contentView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (contentView != null) {
            if (videoPlayerView != null) {
                // The widget helper anchors to the player's video view here and to adContainer in
                // the other branch.
                if (item.getExtraConfig().isWidgetEnabled()) {
                    com.vivo.mobilead.unified.base.view.widget.WidgetHelper.addWidget(context,
                            adContainer.getId() , item, loadTask, videoPlayerView.getVideoView(), showFlag);
                }
                videoPlayerView.setActionView(contentView);
                contentView.setTag(7);
            } else {
                if (adContainer != null) {
                    if (item.getExtraConfig().isWidgetEnabled()) {
                        com.vivo.mobilead.unified.base.view.widget.WidgetHelper.addWidget(context,
                                adContainer.getId(), item, loadTask, adContainer, showFlag);
                    }
                    adContainer.addView(contentView);
                    contentView.setTag(8);
                }
            }

            // Keeps the ad label above the content view just added.
            if (labelView != null) {
                labelView.bringToFront();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
    }

    @Override
    public void onBitmapLoaded(String source, Bitmap ico) {
    }

    @Override
    public void renderImage(AdItem item, AdParams params) {
    }

    @Override
    public void render(AdItem item, AdParams params) {
        // Null params give policy 0; the policy is set on the shared play manager before the base
        // render runs.
        int videoPolicy = params == null ? 0 : params.getVideoPolicy();
        com.vivo.mobilead.unified.nativead.VideoPlayManager.getInstance().setVideoPolicy(videoPolicy);
        super.render(item, params);
    }

    /**
     * 避免重复上报信息的问题
     */
    private void reportPlayEvent(String event) {
        // Progress becomes whole seconds plus one when video info exists: 14500 ms gives 14, then
        // 15, and with a valid duration of 14 the check 15 > 14 passes. A valid duration of 0, or
        // no video info, never reports.
        int progress = (int) (playProgress / 1000);
        boolean playDuration = false;
        VideoInfo videoInfo = adItem.getVideoInfo();
        if (videoInfo != null) {
            int time = adItem.getVideoInfo().getValidPlayDuration();
            progress = progress + 1;
            playDuration = progress > time && time != 0;
        }

        // Nothing is sent after a click or after the first report; the sent progress is the
        // incremented second count.
        if (!clicked && playDuration && !eventReported) {
            eventReported = true;
            AdEventReporter.reportVideoPlay(adItem,
                    AdConstants.ClickType.PLAY, adParams.getSourceAppend(), 2, String.valueOf(progress), String.valueOf(startTime), String.valueOf(System.currentTimeMillis()), event, null,
                    null);
        }
    }


    @androidx.annotation.NonNull
    private VideoPlayerView bindPlayerView(VideoPlayerView view) {
        // Both player types get the same listener, click callback and a size equal to the material
        // container.
        view.setMediaListener(videoListener);
        view.setBtnClickListener(new AdViewCallback() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                // clicked is set only when a callback exists, and from then on blocks the play
                // report.
                if (callback != null) {
                    clicked = true;
                    callback.onAdClick(view, adConfig);
                }
            }
        });
        view.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return view;
    }

    /**
     * The two factories differ only in the player class; neither assigns videoPlayerView.
     */
    public VideoPlayerView createPlayerView() {
        return bindPlayerView(new VideoPlayerView(loadTask, type));
    }

    public VideoPlayerView createPlayerViewImpl() {
        return bindPlayerView(new VideoPlayerViewImpl(loadTask, type));
    }

    @Override
    public void onStateChanged(boolean fromPause, boolean fromBackground) {
        super.onStateChanged(fromPause, fromBackground);
        // After the first start, canPlay decides between resume and pause on each lifecycle
        // change.
        if (videoPlayerView != null && videoStarted) {
            if (canPlay()) {
                videoPlayerView.resumePlay();
            } else {
                videoPlayerView.pausePlay();
            }
        }
    }

    @Override
    public void registerVideo() {
        // Register and unregister hand the same player to the shared play manager, and both skip a
        // null player.
        if (videoPlayerView != null) {
            com.vivo.mobilead.unified.nativead.VideoPlayManager.getInstance().register(videoPlayerView);
        }
    }

    @Override
    public void unregisterVideo() {
        if (videoPlayerView != null) {
            com.vivo.mobilead.unified.nativead.VideoPlayManager.getInstance().unregister(videoPlayerView);
        }
    }

    @Override
    public String getBtnAlpha() {
        // A base value equal to a fixed marker string or empty becomes empty; if the player value
        // is the marker or empty the base value is returned alone, otherwise both are joined with
        // a separator when the base is non-empty.
        String alpha = super.getBtnAlpha();
        String videoAlpha = "";
        if (videoPlayerView != null) {
            videoAlpha = videoPlayerView.getBtnAlpha();
        }

        if (StringDecoder.decodeString(new byte[]{}, 20).equals(alpha) || TextUtils.isEmpty(alpha)) {
            alpha = "";
        }

        if (StringDecoder.decodeString(new byte[]{}, 75).equals(videoAlpha) || TextUtils.isEmpty(videoAlpha)) {
            videoAlpha = alpha;
        } else {
            if (!TextUtils.isEmpty(alpha)) {
                videoAlpha = alpha + StringDecoder.decodeString(new byte[]{-3}, 209) + videoAlpha;
            }

        }

        return videoAlpha;
    }

    @Override
    public String getBtnCoordinate() {
        // Same merge as the alpha without the marker check: the player value alone, the base
        // alone, or base, separator and player when both are non-empty; the result is never null.
        String coordinate = super.getBtnCoordinate();
        String videoCoordinate = "";
        if (videoPlayerView != null) {
            videoCoordinate = videoPlayerView.getBtnCoordinate();
        }

        if (TextUtils.isEmpty(coordinate)) {
            coordinate = "";
        }

        if (!TextUtils.isEmpty(videoCoordinate)) {
            if (!TextUtils.isEmpty(coordinate)) {
                videoCoordinate = coordinate + StringCrypto.decodeString(new byte[]{}, 28) + videoCoordinate;
            }
        } else {
            videoCoordinate = coordinate;
        }

        return videoCoordinate;
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Appends the player's component info to the base array, and returns null rather than an
        // empty array when nothing was collected.
        JSONArray infos = super.getBtnCompntInfos();
        if (infos == null) {
            infos = new JSONArray();
        }
        if (videoPlayerView != null) {
            JSONObject json = videoPlayerView.getBtnCompntInfo();
            if (json != null) {
                infos.put(json);
            }
        }
        if (infos.length() > 0) {
            return infos;
        }
        return null;
    }

    @Override
    public int[] getMinSize() {
        return new int[0];
    }

    public void checkAutoPlay() {
        // Auto play starts only when the manager has it switched on and the player passes the
        // visibility check with argument 25.
        if (com.vivo.mobilead.unified.nativead.VideoPlayManager.getInstance().isAutoPlay() && IdUtils.isVisible(videoPlayerView, 25)) {
            com.vivo.mobilead.unified.nativead.VideoPlayManager.getInstance().startAutoPlay();
        }
    }

    public VideoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is re-added on every attach, so auto play is checked after each attach's
        // first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach gives the play report a last chance when playback neither completed nor failed.
        reportPlayEvent(StringCrypto.decodeString(new byte[]{}, 208));
    }
}
