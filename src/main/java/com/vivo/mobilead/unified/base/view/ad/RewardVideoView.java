/*
 * Drives a full-screen rewarded video ad. It binds one ad item into a virtual-view template, plays
 * its video and turns player callbacks into reward verification, a countdown, stall detection and
 * show, exposure and click reports. Call bindAd first. It picks the retain dialog, reads the ad's
 * thresholds and calls initTemplate, which looks up the template widgets, registers this view for
 * template events and starts the video. Template events arrive through process and the controller
 * callbacks, and both lead into shared click, skip and close handlers. Flags such as
 * isRewardVerified, isCompletePlayed, videoError, pendingResume and dialogShowing carry state
 * between the player thread callbacks, dialogs and lifecycle methods; destroy or closeAd stops
 * playback and cancels delayed exposure.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.detail.AdDetailDialog;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.ClickArea;
import com.vivo.ad.model.ClickRule;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VirtualViewHost;
import com.vivo.mobilead.nnative.NativeShowRecorder;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.player.PlayerCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.base.template.RewardVideoCallback;
import com.vivo.mobilead.unified.base.sizing.AdLayoutUtils;
import com.vivo.mobilead.unified.base.template.widget.ControlBar;
import com.vivo.mobilead.unified.base.template.widget.InfoWidget;
import com.vivo.mobilead.unified.base.template.widget.RatingWidget;
import com.vivo.mobilead.unified.base.template.widget.SoundToggleView;
import com.vivo.mobilead.unified.base.template.widget.VideoWidget;
import com.vivo.mobilead.unified.base.view.ActionDialog;
import com.vivo.mobilead.unified.base.view.GuideView;
import com.vivo.mobilead.unified.base.view.VideoBinder;
import com.vivo.mobilead.unified.base.view.web.AdViewController;
import com.vivo.mobilead.unified.base.view.web.WebCallback;
import com.vivo.mobilead.unified.base.view.dialog.AdBinder;
import com.vivo.mobilead.unified.base.view.dialog.DialogActions;
import com.vivo.mobilead.unified.base.view.dialog.DialogButton;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AppDownloadHelper;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.ExposureDelayChecker;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MaterialUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * Handles template events through IEventProcessor.process and control-bar callbacks through
 * RewardVideoCallback. Most of its state lives in the flags declared below.
 */
public class RewardVideoView extends RewardVideoBaseView
        implements IEventProcessor, RewardVideoCallback {

    /**
     * Total length in milliseconds, taken from the latest onProgress call. It is read in place of
     * the widget's duration once releaseVideo has cleared videoView.
     */
    public long duration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoListener;
    public ViewBase endCardView;
    public VideoWidget videoView;
    public InfoWidget adInfoView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage logoImage;
    private NativeText skipText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public ControlBar controlBar;
    public SoundToggleView soundToggle;
    public AdItem adData;
    public BackUrlInfo backUrlInfo;
    /**
     * Single-thread executor that startExposureTimer creates for each video start. It is shut down
     * when the first positive position is seen, and also by stopPlay.
     */
    private ScheduledExecutorService progressTimer;
    public String sourceAppend;
    private boolean bufferReported;
    public int adType;
    public int jumpType;
    private boolean hasWindowFocus;
    public String adId;
    private String templateId;
    private int touchRawX;
    private int touchRawY;
    private String videoUrl;
    public boolean endReported;
    /**
     * Selects where the show report fires. With 0, onVideoStart calls onAdShow and the exposure
     * timer calls reportExposure. With 1, the timer calls reportAdShow. With 2, onVideoStart calls
     * reportAdShow. With 3, the first pre-draw calls reportAdShow. startVideo forces it to 0 for
     * non-matching material.
     */
    private int exposureMode;
    private boolean videoError;
    private boolean isPendingPlay;
    public boolean dialogShowing;
    public boolean isSkippable;
    private boolean pendingResume;
    private FeedbackDialog dialog;
    /**
     * Playback position saved when the player reports an error. onResume seeks back to it when
     * pendingResume is set.
     */
    private long pausedPosition;
    public long position;
    private boolean hasEndPage;
    public boolean isMuted;
    private boolean adFinished;
    private boolean webLoadFailed;
    private boolean webLoaded;
    /**
     * Guards the single onRewardVerify callback. Every site that grants the reward checks it and
     * sets it first, so the listener is told at most once per view. It is volatile because player
     * callbacks and UI handlers both write it.
     */
    public volatile boolean isRewardVerified;
    private boolean isCompletePlayed;
    public boolean webReady;
    /**
     * Percentage of the video after which the playback counts as complete, used in onProgress. It
     * defaults to 80 and bindAd overwrites it from the ad info.
     */
    private int completionPercent;
    /**
     * onProgress checks for a stall once every this many progress callbacks. bindAd replaces it
     * only with a positive value, so the modulo in onProgress never divides by zero.
     */
    private int progressCheckCount;
    /**
     * Seconds of playback needed to earn the reward. When it is 0, the reward is granted as soon
     * as the video starts.
     */
    private int rewardSeconds;
    private int progressTicks;
    private long lastCheckedPosition;
    /**
     * Seconds shown at the start of the countdown. updateCountdown sets it to the smaller of the
     * video length and rewardSeconds.
     */
    private int countdownSeconds;
    private Handler mainHandler;
    /**
     * End-page delay in seconds, from the ad info. When it is positive, showEndPage shows a
     * background or the web page first and switches to the control view after the delay.
     */
    private long delaySeconds;
    /**
     * Gate for template events in process. While it is false, events are consumed without action;
     * it is cleared in bindAd and near the end of playback.
     */
    private boolean isProcessEnabled;
    /**
     * Whether the template mute action may flip the sound. stopPlay sets it back to true.
     */
    private boolean isToggleAllowed;
    private boolean videoStartReported;
    private boolean isCloseClicked;
    private boolean isAutoMute;
    /**
     * Time of the latest show or exposure report. It is also the key by which ExposureDelayChecker
     * schedules, cancels and counts clicks for this ad.
     */
    public long startTimeMillis;

    /**
     * Callback handed to AppDownloadHelper for clicks. onComplete always leads to the end page or
     * the landing page, never leaving the user on the video.
     */
    private AppDownloadHelper.DownloadCallback adClickListener = new AppDownloadHelper.DownloadCallback() {
        @Override
        public void onComplete(AdItem adItem) {
            if (RewardVideoView.this.hasEndPage) {
                RewardVideoView.this.showEndPage(false, 1);
            } else {
                RewardVideoView.this.jumpToLanding(false, 1);
            }
        }

        @Override
        public boolean onIntercept(AdItem adItem) {
            // Returns true only in branches where it has itself shown the end page or jumped, and
            // false otherwise. The end-page check runs first, so the later branches are only
            // reached for ads without an end page.
            if (RewardVideoView.this.hasEndPage) {
                RewardVideoView.this.showEndPage(false, 1);
                return true;
            }
            // Auto-jump ads go straight to the landing page; isPendingPlay records that the jump
            // came from here.
            if (adItem.isAutoJump()) {
                RewardVideoView.this.isPendingPlay = true;
                RewardVideoView.this.jumpToLanding(false, 1);
                return true;
            }
            AdAppInfo2 appInfo = adItem.getAppInfo();
            if (RewardVideoView.this.hasEndPage && appInfo != null && appInfo.getActionType() == 1) {
                RewardVideoView.this.showEndPage(false, 1);
                return true;
            }
            // An app ad with action type 1 that is not installed on the device also jumps to the
            // landing page, but only when auto-jump is set.
            if (appInfo != null && appInfo.getActionType() == 1 && adItem.isAutoJump()
                    && !AdActionUtil.isAppInstalled(RewardVideoView.this.appContext, appInfo.getPackageName())) {
                RewardVideoView.this.isPendingPlay = true;
                RewardVideoView.this.jumpToLanding(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * The two dialog listeners let any dialog pause the ad while it shows and resume it when it
     * closes, through onDialogShow and onDialogDismiss.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            RewardVideoView.this.onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            RewardVideoView.this.onDialogDismiss();
        }
    };

    /**
     * 播放器状态监听回调，处理视频播放过程中的各种状态事件。
     */
    public PlayerCallback playerListener = new PlayerCallback() {
        // 是否已安排重新启用模板点击处理
        public boolean enableScheduled = false;
        public Runnable enableProcessTask = new Runnable() {
            @Override
            public void run() {
                RewardVideoView.this.enableProcess();
            }
        };

        // On a player error, the ad is treated as fully played and failed. This lets handleSkip
        // offer the retain dialog and stops onResume from restarting playback. The skip control is
        // shown, and template events are re-enabled.
        @Override
        public void onError(int what, int extra, String message) {
            RewardVideoView.this.isCompletePlayed = true;
            RewardVideoView.this.videoError = true;
            RewardVideoView.this.enableProcess();
            RewardVideoView.this.showRewardedState();
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(ErrorMessages.parseResult(what), message));
            }
            VideoWidget widget = RewardVideoView.this.videoView;
            if (widget != null) {
                // Saved so that onResume can seek back to the same spot once playback can start
                // again.
                RewardVideoView.this.pausedPosition = widget.getSavedPosition();
            }
            // Without a network connection, pendingResume is set so the next resume restarts the
            // widget and seeks to pausedPosition rather than just calling play.
            if (!CheckUtils.isNetworkConnected(RewardVideoView.this.getContext())) {
                RewardVideoView.this.pendingResume = true;
            }
            AdStatReporter.reportPlayError(
                    RewardVideoView.this.adData, 1, RewardVideoView.this.sourceAppend, RewardVideoView.this.adId);
        }

        // The countdown length is computed from the prepared video's duration before the first
        // text is drawn. The text therefore starts at countdownSeconds minus 0 elapsed seconds;
        // template events are then enabled.
        @Override
        public void onPrepared() {
            RewardVideoView.this.updateCountdown();
            RewardVideoView.this.updateCountdownText(RewardVideoView.this.countdownSeconds, 0L);
            RewardVideoView.this.enableProcess();
        }

        @Override
        public void onVideoCompletion() {
            RewardVideoView.this.onVideoComplete();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        // Runs on every start, including restarts after a replay. reportVideoStart fires each
        // time, while the VIDEO_START event is guarded by videoStartReported and so goes out once.
        @Override
        public void onVideoStart() {
            VideoWidget widget = RewardVideoView.this.videoView;
            if (widget != null) {
                widget.onPlayStarted();
            }
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                RewardVideoView.this.mediaListener.onVideoPlay();
            }
            if (RewardVideoView.this.exposureMode == 0) {
                UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoView.this.rewardVideoListener;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }
            // With a reward threshold of 0 seconds, the reward is granted at the first start
            // instead of waiting for progress.
            if (!RewardVideoView.this.isRewardVerified && RewardVideoView.this.rewardSeconds == 0) {
                RewardVideoView.this.isRewardVerified = true;
                UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoView.this.rewardVideoListener;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                RewardVideoView.this.showRewardedState();
            }
            AdStatReporter.reportVideoStart(
                    RewardVideoView.this.adData,
                    RewardVideoView.this.sourceAppend,
                    RewardVideoView.this.adId,
                    String.valueOf(BaseParser.ReportCode.VALUE));
            if (!RewardVideoView.this.videoStartReported) {
                RewardVideoView.this.videoStartReported = true;
                AdEventReporter.reportEvent(
                        RewardVideoView.this.adData,
                        AdConstants.ClickType.VIDEO_START,
                        RewardVideoView.this.sourceAppend,
                        null);
            }
            if (RewardVideoView.this.exposureMode == 2) {
                RewardVideoView.this.reportAdShow();
            }
            // The guide tip appears and the exposure timer is restarted on each start, replacing
            // any previous timer.
            RewardVideoView.this.showGuide();
            RewardVideoView.this.startExposureTimer();
        }

        // Called repeatedly while playing. It records position and duration, pauses template
        // events near the end, checks for stalls, grants the reward when the threshold is reached,
        // updates the countdown and marks completion.
        @Override
        public void onProgress(long currentMs, long totalMs) {
            RewardVideoView.this.position = currentMs;
            RewardVideoView.this.duration = totalMs;

            // 即将播放完毕时暂停模板点击处理，500ms 后恢复
            if (totalMs - currentMs <= 500L) {
                RewardVideoView.this.disableProcess();
                if (!enableScheduled) {
                    enableScheduled = true;
                    RewardVideoView.this.postDelayed(enableProcessTask, 500L);
                }
            }

            // 每 N 次进度回调检测一次停滞
            RewardVideoView.this.progressTicks = RewardVideoView.this.progressTicks + 1;
            if (RewardVideoView.this.progressTicks % RewardVideoView.this.progressCheckCount == 0) {
                // A stuck video is stopped, reported as error 40221 and ended through onVideoEnd.
                // The early return skips the reward and countdown updates for this tick.
                if (Math.abs(RewardVideoView.this.lastCheckedPosition - currentMs) < 1000L) {
                    // 与上次检测相比进度不足 1 秒，判定为卡住
                    RewardVideoView.this.stopPlay();
                    MediaListener listener = RewardVideoView.this.mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                StringCrypto.decodeString(new byte[]{}, 3)));
                    }
                    VideoWidget widget = RewardVideoView.this.videoView;
                    if (widget != null) {
                        widget.onStuck();
                    }
                    RewardVideoView.this.onVideoEnd(RewardVideoView.this.adData);
                    return;
                }
                RewardVideoView.this.lastCheckedPosition = currentMs;
            }

            // Example: with rewardSeconds 15 and currentMs 15200, 15200 / 1000 = 15, which is at
            // least 15, so the reward is granted now. Integer division means 14999 ms still gives
            // 14.
            if (!RewardVideoView.this.isRewardVerified && currentMs / 1000L >= RewardVideoView.this.rewardSeconds) {
                RewardVideoView.this.isRewardVerified = true;
                UnifiedVivoRewardVideoAdListener rewardListener = RewardVideoView.this.rewardVideoListener;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                RewardVideoView.this.showRewardedState();
            }

            // The countdown text is only refreshed until the reward is granted; after that
            // showRewardedState has already switched the countdown off.
            if (!RewardVideoView.this.isRewardVerified) {
                RewardVideoView.this.updateCountdownText(RewardVideoView.this.countdownSeconds, currentMs / 1000L);
            }

            // Example with completionPercent 80: at totalMs 30000 and currentMs 23500, (23500 +
            // 1000) / 30000 is about 0.817, which is above 0.8, so the playback counts as
            // complete. The extra second lets the mark trip slightly early.
            if (!RewardVideoView.this.isCompletePlayed
                    && (float) (currentMs + 1000L) / totalMs > RewardVideoView.this.completionPercent / 100.0F) {
                RewardVideoView.this.isCompletePlayed = true;
                if (RewardVideoView.this.isRewardVerified) {
                    RewardVideoView.this.showRewardedState();
                } else {
                    RewardVideoView.this.showCountdown();
                }
            }
        }

        // For any non-zero state, the widget resumes at once if the window has focus. Otherwise
        // the resume waits in pendingResume until onWindowFocusChanged reports focus.
        @Override
        public void onStateChanged(int state) {
            VideoWidget widget = RewardVideoView.this.videoView;
            if (widget != null && state != 0) {
                if (RewardVideoView.this.hasWindowFocus) {
                    widget.resume();
                } else {
                    RewardVideoView.this.pendingResume = true;
                }
            }
        }

        // Only the first render start reports the video load time and URL; bufferReported keeps
        // later renders from reporting again.
        @Override
        public void onRenderStart() {
            if (!RewardVideoView.this.bufferReported) {
                RewardVideoView.this.bufferReported = true;
                VideoWidget widget = RewardVideoView.this.videoView;
                long loadingTime = widget == null ? 0L : widget.getLoadingTime();
                AdStatReporter.reportVideoLoad(
                        RewardVideoView.this.adData,
                        RewardVideoView.this.sourceAppend,
                        RewardVideoView.this.adId,
                        String.valueOf(BaseParser.ReportCode.VALUE),
                        loadingTime,
                        RewardVideoView.this.videoUrl);
            }
        }
    };

    /**
     * Gives the feedback dialog the same pause and resume behaviour as the other dialogs.
     */
    private FeedbackDialog.DialogListener dialogCallback = new FeedbackDialog.DialogListener() {
        @Override
        public void dismiss() {
            RewardVideoView.this.onDialogDismiss();
        }

        @Override
        public void onShow() {
            RewardVideoView.this.onDialogShow();
        }
    };

    /**
     * Removes itself on the first pre-draw, so mode 3 reports the show once per attach.
     * onAttachedToWindow adds it again if the view is attached anew.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            RewardVideoView.this.getViewTreeObserver().removeOnPreDrawListener(RewardVideoView.this.preDrawListener);
            if (RewardVideoView.this.exposureMode == 3) {
                RewardVideoView.this.reportAdShow();
            }
            return true;
        }
    };

    private Context appContext;
    private VirtualViewHost viewHost;
    private int orientation;
    private boolean isFullScreen;
    private GuideView tipView;
    private AdBinder<AdItem> adBinder;
    public AdViewController videoControl;

    /**
     * Sets the defaults that bindAd may later override from the ad info. It starts with an
     * ActionDialog as the retain dialog, which bindAd may replace with a VideoBinder.
     */
    public RewardVideoView(Context appContext, VirtualViewHost host, int orientation) {
        super(appContext);
        this.hasEndPage = false;
        this.isMuted = false;
        this.adFinished = false;
        this.webLoadFailed = false;
        this.webLoaded = false;
        this.isRewardVerified = false;
        this.isCompletePlayed = false;
        this.webReady = false;
        this.completionPercent = 80;
        this.progressCheckCount = 5;
        this.rewardSeconds = 30;
        this.progressTicks = 0;
        this.lastCheckedPosition = 0L;
        this.countdownSeconds = 0;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.delaySeconds = 0L;
        this.isProcessEnabled = false;
        this.isToggleAllowed = true;
        this.videoStartReported = false;
        this.isCloseClicked = false;
        this.isAutoMute = true;
        this.startTimeMillis = 0L;
        this.appContext = appContext;
        this.viewHost = host;
        this.orientation = orientation;
        // isFullScreen is true only when orientation equals 45. It decides how the web callbacks
        // in bindAd behave and whether the controller's controls are active.
        this.isFullScreen = orientation == 45;
        this.tipView = new GuideView(appContext);
        this.adBinder = new ActionDialog(appContext);
        this.videoControl = new AdViewController(appContext);
    }

    private void disableProcess() {
        this.isProcessEnabled = false;
    }

    /**
     * Fires onAdShow, stamps the start time on the view tag, the ad's show and view times and the
     * delayed-exposure key, then sends the show report and exposure event with the view's bounds.
     * Each call refreshes startTimeMillis.
     */
    private void reportAdShow() {
        UnifiedVivoRewardVideoAdListener listener = this.rewardVideoListener;
        if (listener != null) {
            listener.onAdShow();
        }
        this.setTag(538120228, Long.valueOf(this.startTimeMillis = System.currentTimeMillis()));
        this.adData.setShowTime(this.startTimeMillis);
        this.adData.setViewTime(this.startTimeMillis);
        AdStatReporter.reportAdShow(this.adData, this.sourceAppend, this.adId,
                String.valueOf(BaseParser.ReportCode.VALUE), 1, this.templateId, this.exposureMode);
        int[] bounds = IdUtils.getViewBounds(this);
        AdEventReporter.reportShow(this.adData, AdConstants.ClickType.EXPOSURE,
                bounds[0], bounds[1], bounds[2], bounds[3], this.sourceAppend, null);
        NativeShowRecorder.record();
    }

    /**
     * Back presses only show a tip, and only while the ad has not finished. The tip text depends
     * on whether a skip control is currently visible.
     */
    public void showCloseTip() {
        if (!this.adFinished && this.getContext() != null) {
            this.showTip(this.isSkipAllowed() ? StringCrypto.decodeString(new byte[]{}, 56)
                    : StringCrypto.decodeString(new byte[]{}, 195));
        }
    }

    /**
     * Switches the countdown and divider to visibility 2 and the skip text to 1. Each check avoids
     * setting a state the view already has.
     */
    public void showRewardedState() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 2) {
            this.countdownText.setVisibility(2);
        }

        if (this.dividerLine != null && this.dividerLine.getVisibility() != 2) {
            this.dividerLine.setVisibility(2);
        }

        if (this.skipText != null && this.skipText.getVisibility() != 1) {
            this.skipText.setVisibility(1);
        }
    }

    public void showEndCardView() {
        if (this.endCardView != null) {
            this.endCardView.setVisibility(1);
        }
    }

    /**
     * Installs a new action callback on each call and wires the dialog listeners, so showing the
     * dialog pauses playback and dismissing it resumes. CLOSE closes the ad, RESUME resumes,
     * CONFIRM and 505 lead to click handling, and 504 closes.
     */
    public void showRetainDialog() {
        this.adBinder.setActionCallback(new DialogActions.Callback() {
            @Override
            public void onAction(int actionCode, DialogButton.ClickPoint clickPoint, int launchType) {
                AdItem adItem = RewardVideoView.this.adData;
                switch (actionCode) {
                    case DialogActions.CLOSE:
                        RewardVideoView.this.close();
                        break;
                    case DialogActions.RESUME:
                        RewardVideoView.this.onResume();
                        break;
                    case DialogActions.CONFIRM:
                        if (adItem != null && clickPoint != null) {
                            RewardVideoView.this.onDialogConfirmClick(
                                    clickPoint.getX(),
                                    clickPoint.getY(),
                                    actionCode, RewardVideoView.this.adData, launchType);
                        }
                        break;
                    case 504:
                        if (adItem != null) {
                            RewardVideoView.this.onDialogClose();
                        }
                        break;
                    case 505:
                        if (adItem != null) {
                            RewardVideoView.this.onDialogDownloadClick(
                                    clickPoint.getX(),
                                    clickPoint.getY(),
                                    actionCode, adItem, launchType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.adBinder.setOnDismissListener(this.dialogDismissListener);
        this.adBinder.setOnShowListener(this.dialogShowListener);
        this.adBinder.show();
    }

    /**
     * Counterpart of showRewardedState: countdown, divider and skip text all get visibility 1.
     */
    public void showCountdown() {
        if (this.countdownText != null && this.countdownText.getVisibility() != 1) {
            this.countdownText.setVisibility(1);
        }

        if (this.dividerLine != null && this.dividerLine.getVisibility() != 1) {
            this.dividerLine.setVisibility(1);
        }

        if (this.skipText != null && this.skipText.getVisibility() != 1) {
            this.skipText.setVisibility(1);
        }
    }

    /**
     * Shows a fixed guide text; the guide is hidden again by stopPlay.
     */
    public void showGuide() {
        if (this.tipView == null) {
            return;
        }
        this.tipView.show(StringDecoder.decode(new byte[]{}, 131));
    }

    /**
     * Keeps the raw screen coordinates of the last touch after normal dispatch. jumpFromDialog
     * uses them as the click position, since dialog callbacks supply only view-relative points.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        this.touchRawX = (int) event.getRawX();
        this.touchRawY = (int) event.getRawY();
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    /**
     * Stores focus for onStateChanged. When focus returns with a deferred resume pending, the
     * widget resumes and the flag is cleared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasWindowFocus = hasFocus;
        if (hasFocus) {
            VideoWidget widget = this.videoView;
            if (this.pendingResume && widget != null) {
                widget.resume();
                this.pendingResume = false;
            }
        }
    }

    /**
     * Returns true for any event that carries both a view and a container, whether or not it
     * acted; events missing either return false. While isProcessEnabled is false, such events are
     * consumed with no effect, which blocks clicks before preparation and in the last half second.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                if (!this.isProcessEnabled) {
                    return true;
                }
                String action = viewBase.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int x = eventData.x;
                int y = eventData.y;
                String debugInfo = StringDecoder.decode(new byte[]{}, 75) + action
                        + StringDecoder.decode(new byte[]{}, 209)
                        + eventData.mView.getVisibility()
                        + StringCrypto.decodeString(new byte[]{}, 91)
                        + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(StringDecoder.decode(new byte[]{}, 144), debugInfo);
                boolean isClickAction = StringDecoder.decode(new byte[]{}, 192).equals(action);
                String param = "";
                // For the click action, the click parameter is read from the view's JSON action
                // parameter. An empty parameter or a parse failure falls back to an empty string,
                // and the click then goes through handleTemplateClick with launch type CLICK.
                if (isClickAction) {
                    boolean autoDownload = eventData.mVB.isAutoDL();
                    String clickParam;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParamStr = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParamStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(actionParamStr);
                                byte[] keyBytes = new byte[9];
                                keyBytes[0] = 59;
                                keyBytes[1] = 87;
                                keyBytes[2] = 62;
                                keyBytes[3] = 93;
                                keyBytes[4] = 54;
                                keyBytes[5] = 119;
                                keyBytes[6] = 5;
                                keyBytes[7] = 96;
                                keyBytes[8] = 1;
                                clickParam = JsonParserUtil.getString(StringDecoder.decode(keyBytes, 88), jsonObject);
                            } catch (Exception e) {
                                String msg = "" + e.getMessage();
                                LogUtil.e(StringDecoder.decode(new byte[]{}, 177), msg);
                                clickParam = "";
                            }
                        } else {
                            clickParam = "";
                        }
                    } else {
                        clickParam = "";
                    }

                    this.handleTemplateClick(
                            null,
                            new AdConfig()
                                    .setAutoDownload(autoDownload)
                                    .setRawX(rawX).setRawY(rawY)
                                    .setX(x).setY(y)
                                    .setLaunchType(AdConstants.LaunchType.CLICK),
                            clickParam, this.templateId, this.adClickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    eventData.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                            param = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 236), jsonObject);
                        } catch (Exception e) {
                            String msg = StringDecoder.decode(new byte[]{}, 158) + e.getMessage();
                            LogUtil.e(StringDecoder.decode(new byte[]{}, 255), msg);
                        }
                    }

                    AdConfig config = new AdConfig()
                            .setRawX(rawX).setRawY(rawY)
                            .setX(x).setY(y)
                            .setJumpType(this.jumpType)
                            .setSourceAppend(this.sourceAppend)
                            .setAdId(this.adId)
                            .setReportType(1)
                            .setLaunchType(AdConstants.LaunchType.CLICK);
                    AdStatReporter.reportClick(
                            this.adData, config, param,
                            String.valueOf(BaseParser.ReportCode.VALUE),
                            StringDecoder.decode(new byte[]{}, 34), -1,
                            this.templateId);
                }

                // The detail action always returns true here. It opens the detail dialog only when
                // the logo image has visibility 1.
                boolean isDetailAction = StringCrypto.decodeString(new byte[]{}, 94).equals(action);
                int gravity = Gravity.BOTTOM;
                int dialogGravity = Gravity.CENTER;
                if (isDetailAction) {
                    if (this.logoImage != null && this.logoImage.getVisibility() == 1) {
                        float offset = 0.0F;
                        // Without an action parameter, the dialog is centered. With one, position
                        // type 1 gives CENTER, 2 keeps BOTTOM, 3 gives TOP and any other value
                        // gives CENTER. A JSON error also centers it and leaves the offset at 0.
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            JSONObject jsonObject;
                            int positionType = 0;
                            try {
                                jsonObject = new JSONObject(eventData.mVB.getActionParam());
                                positionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 168), jsonObject);
                            } catch (Exception e) {
                                jsonObject = null;
                                gravity = Gravity.CENTER;
                                String msg = StringCrypto.decodeString(new byte[]{}, 127) + e.getMessage();
                                LogUtil.e(StringCrypto.decodeString(new byte[]{}, 158), msg);
                            }
                            if (jsonObject != null) {
                                if (positionType == 1) {
                                    gravity = Gravity.CENTER;
                                } else if (positionType == 3) {
                                    gravity = Gravity.TOP;
                                } else if (positionType != 2) {
                                    gravity = Gravity.CENTER;
                                }
                                try {
                                    offset = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 127), jsonObject);
                                } catch (Exception e) {
                                    String msg = StringCrypto.decodeString(new byte[]{}, 127) + e.getMessage();
                                    LogUtil.e(StringCrypto.decodeString(new byte[]{}, 158), msg);
                                }
                            }
                            dialogGravity = gravity;
                        }
                        new AdDetailDialog(this.appContext)
                                .setAd(this.adData)
                                .setSourceAppend(this.sourceAppend)
                                .setOnShowListener(this.dialogShowListener)
                                .setOnDismissListener(this.dialogDismissListener)
                                .show(dialogGravity, offset);
                    }
                    return true;
                }

                // The play and pause actions look up the video widget by name in the template and
                // act only if it really is a VideoWidget.
                if (StringDecoder.decode(new byte[]{}, 168).equals(action)) {
                    ViewBase templateView = eventData.mContainer.getVirtualView();
                    if (templateView != null) {
                        ViewBase videoBase = templateView.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 111));
                        if (videoBase instanceof VideoWidget) {
                            ((VideoWidget) videoBase).start();
                        }
                    }
                } else if (StringCrypto.decodeString(new byte[]{}, 102).equals(action)) {
                    ViewBase templateView = eventData.mContainer.getVirtualView();
                    if (templateView != null) {
                        ViewBase videoBase = templateView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 138));
                        if (videoBase instanceof VideoWidget) {
                            ((VideoWidget) videoBase).pause();
                        }
                    }
                }

                // The mute toggle is refused while isToggleAllowed is false. isMuted flips only
                // when the video widget is found, and the sound icon is then updated to match.
                if (StringDecoder.decode(new byte[]{}, 183).equals(action)) {
                    if (!this.isToggleAllowed) {
                        return true;
                    }

                    ViewBase templateView = eventData.mContainer.getVirtualView();
                    if (templateView != null) {
                        ViewBase volumeBtn = templateView.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 49));
                        if (volumeBtn instanceof VideoWidget) {
                            this.isMuted = !this.isMuted;
                            ((VideoWidget) volumeBtn).setMute(this.isMuted);
                            ViewBase volumeToggle = templateView.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 221));
                            if (volumeToggle instanceof SoundToggleView) {
                                SoundToggleView toggleView = (SoundToggleView) volumeToggle;
                                if (this.isMuted) {
                                    toggleView.showMute();
                                } else {
                                    toggleView.showUnmute();
                                }
                            }
                        }
                    }
                } else if (StringCrypto.decodeString(new byte[]{}, 38).equals(action)) {
                    AdStatReporter.reportFeedbackClick(this.adData, this.sourceAppend);
                    this.showFeedbackDialog(1);
                } else if (StringDecoder.decode(new byte[]{}, 152).equals(action)) {
                    AdStatReporter.reportFeedbackClick(this.adData, this.sourceAppend);
                    this.showFeedbackDialog(0);
                } else if (StringCrypto.decodeString(new byte[]{}, 83).equals(action)) {
                    VOpenLog.w(StringCrypto.decodeString(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 80));
                    this.onSkipClick();
                } else if (StringCrypto.decodeString(new byte[]{}, 45).equals(action)) {
                    VOpenLog.w(StringCrypto.decodeString(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 26));
                    this.onCloseClick();
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /**
     * Keeps isMuted, the sound icon and the video widget in step; either view may be absent.
     */
    @Override
    public void setMute(boolean mute) {
        this.isMuted = mute;
        if (this.soundToggle != null) {
            if (mute) {
                this.soundToggle.showMute();
            } else {
                this.soundToggle.showUnmute();
            }
        }

        if (this.videoView != null) {
            this.videoView.setMute(this.isMuted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardVideoListener = listener;
    }

    /**
     * Polls the play position every 100 ms from time 0. At the first positive position it fires
     * the mode 0 or mode 1 report, then shuts its own executor down so it fires once. A new call
     * shuts down the previous executor first.
     */
    private void startExposureTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.shutdown();
        }
        (this.progressTimer = new ScheduledThreadPoolExecutor(1)).scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoWidget widget = RewardVideoView.this.videoView;
                int currentPosition = widget == null ? (int) RewardVideoView.this.position : widget.getCurrentPosition();
                if (currentPosition > 0) {
                    if (RewardVideoView.this.exposureMode == 0) {
                        RewardVideoView.this.reportExposure();
                    }
                    if (RewardVideoView.this.exposureMode == 1) {
                        RewardVideoView.this.reportAdShow();
                    }
                    RewardVideoView.this.progressTimer.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes as a non-manual close, so closeAd reports the plain close event rather than a close
     * click.
     */
    private void close() {
        this.closeAd(false);
    }

    private void enableProcess() {
        this.isProcessEnabled = true;
    }

    /**
     * Grants the reward if it has not been granted yet. It returns true only when this call
     * actually delivered onRewardVerify, so it is false if already verified or if no listener is
     * set.
     */
    private boolean verifyReward() {
        boolean callbackSent = false;
        if (!this.isRewardVerified) {
            this.isRewardVerified = true;
            if (this.rewardVideoListener != null) {
                this.rewardVideoListener.onRewardVerify();
                callbackSent = true;
            }
            this.showRewardedState();
        }

        return callbackSent;
    }

    /**
     * A skip is allowed when the skip text has visibility 1 or the controller's click view is
     * visible.
     */
    private boolean isSkipAllowed() {
        if (this.skipText != null && this.skipText.getVisibility() == 1) {
            return true;
        }
        if (this.videoControl.isClickViewVisible()) {
            return true;
        }
        return false;
    }

    /**
     * For skippable ads, a rewarded user closes at once, while an unrewarded one sees the video
     * paused and the retain dialog. For other ads, a rewarded user ends the video. An unrewarded
     * user sees the retain dialog only after completion or an error; otherwise the video is
     * stopped and ended.
     */
    private void handleSkip() {
        if (this.isSkippable) {
            if (this.isRewardVerified) {
                this.close();
            } else {
                if (this.videoView != null) {
                    this.videoView.pause();
                }
                this.showRetainDialog();
            }
        } else {
            if (this.isRewardVerified) {
                this.stopPlay();
                this.onVideoEnd(this.adData);
                return;
            }
            if (this.isCompletePlayed || this.videoError) {
                if (this.videoView != null) {
                    this.videoView.pause();
                }
                this.showRetainDialog();
                return;
            }
            this.stopPlay();
            this.onVideoEnd(this.adData);
        }
    }

    /**
     * Sends the show request first. When the ad sets an exposure delay, the exposure report is
     * scheduled through ExposureDelayChecker, keyed by the fresh start time; otherwise it is sent
     * at once with the view bounds.
     */
    private void reportExposure() {
        AdInfo adInfo = this.adData.getAdInfo();
        AdStatReporter.reportShowRequest(this.adData, this.sourceAppend, this.adId,
                String.valueOf(BaseParser.ReportCode.VALUE), 1, this.templateId);
        if (adInfo != null && adInfo.getExposureDelay() != 0) {
            long delayMs = adInfo.getExposureDelay();
            long checkDelay;
            // The checker waits 100 ms less than the configured delay, and never below 0. Example:
            // a delay of 300 gives 200, while a delay of 80 gives -20, which becomes 0.
            if (delayMs == 0L || (checkDelay = delayMs - 100L) <= 0L) {
                checkDelay = 0L;
            }
            this.setTag(538120228, Long.valueOf(this.startTimeMillis = System.currentTimeMillis()));
            this.adData.setShowTime(this.startTimeMillis);
            this.adData.setViewTime(this.startTimeMillis);
            AdBinder<AdItem> binder = this.adBinder;
            if (binder instanceof VideoBinder) {
                ((VideoBinder) binder).setShowTime(this.startTimeMillis);
            }

            ExposureDelayChecker.getInstance().schedule(this.startTimeMillis, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdStatReporter.reportExposure(RewardVideoView.this.adData, RewardVideoView.this.sourceAppend,
                            RewardVideoView.this.adId, String.valueOf(BaseParser.ReportCode.VALUE), 1,
                            RewardVideoView.this.templateId, -1);
                    int[] bounds = IdUtils.getViewBounds(RewardVideoView.this);
                    AdEventReporter.reportShow(RewardVideoView.this.adData, AdConstants.ClickType.EXPOSURE,
                            bounds[0], bounds[1], bounds[2], bounds[3], RewardVideoView.this.sourceAppend, null);
                }
            }, checkDelay, this.adData);
        } else {
            AdStatReporter.reportExposure(this.adData, this.sourceAppend, this.adId,
                    String.valueOf(BaseParser.ReportCode.VALUE), 1, this.templateId, -1);
            int[] bounds = IdUtils.getViewBounds(this);
            AdEventReporter.reportShow(this.adData, AdConstants.ClickType.EXPOSURE,
                    bounds[0], bounds[1], bounds[2], bounds[3], this.sourceAppend, null);
        }
    }

    /**
     * Grants the reward if still missing, then reports completion with the widget's position and
     * duration, or the stored fields once the widget is gone. The VIDEO_COMPLETE event goes out
     * once, guarded by endReported, before playback stops and onVideoEnd runs.
     */
    public void onVideoComplete() {
        if (!this.isRewardVerified) {
            this.isRewardVerified = true;
            if (this.rewardVideoListener != null) {
                this.rewardVideoListener.onRewardVerify();
            }
            this.showRewardedState();
        }
        if (this.mediaListener != null) {
            this.mediaListener.onVideoCompletion();
        }
        VideoWidget widget = this.videoView;
        int currentPosition = widget == null ? (int) this.position : widget.getCurrentPosition();
        int videoDuration = widget == null ? (int) this.duration : widget.getDuration();
        AdStatReporter.reportVideoComplete(this.adData, currentPosition, videoDuration, 1, this.sourceAppend, this.adId);
        if (!this.endReported) {
            this.endReported = true;
            AdEventReporter.reportEvent(this.adData, AdConstants.ClickType.VIDEO_COMPLETE, this.sourceAppend, null);
        }
        this.stopPlay();
        this.onVideoEnd(this.adData);
    }

    public void hideGuide() {
        if (this.tipView != null) {
            this.tipView.hide();
        }
    }

    public void onSkipClick() {
        this.handleSkip();
    }

    /**
     * Clears dialogShowing before calling onResume, since onResume will not restart playback while
     * it is set.
     */
    public void onDialogDismiss() {
        this.dialogShowing = false;
        this.onResume();
    }

    public void onDialogClose() {
        this.close();
    }

    /**
     * Sets dialogShowing before pausing, so a resume arriving while the dialog is up leaves
     * playback paused.
     */
    public void onDialogShow() {
        this.dialogShowing = true;
        this.onPause();
    }

    /**
     * The first close on an ad with an end page, while isCloseClicked is false, replays: it
     * restarts the control bar, plays the video and shows the end card and click target instead of
     * closing. showEndPage(true) sets isCloseClicked, so after the video ends a close really
     * closes. Any exception is logged and swallowed.
     */
    public void onCloseClick() {
        try {
            if (!this.isCloseClicked && this.hasEndPage) {
                if (this.controlBar != null) {
                    this.controlBar.restart();
                }

                if (this.videoView != null) {
                    this.videoView.play();
                }

                this.showEndCardView();
                this.videoControl.showClickTarget();
            } else {
                if (this.controlBar != null) {
                    this.controlBar.stop();
                }

                this.closeAd(true);
                AdStatReporter.reportSkip(this.adData, this.sourceAppend);
            }
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 205) + e.getMessage();
            LogUtil.e(StringCrypto.decodeString(new byte[]{}, 235), msg);
        }
    }

    public void hideEndCardView() {
        if (this.endCardView != null) {
            this.endCardView.setVisibility(2);
        }
    }

    /**
     * Allows the mute toggle again, hides the guide, stops the widget and shuts the exposure
     * timer. An exception from the shutdown is ignored so stopping always completes.
     */
    public void stopPlay() {
        this.isToggleAllowed = true;
        this.hideGuide();
        if (this.videoView != null) {
            this.videoView.stop();
        }

        try {
            if (this.progressTimer != null) {
                this.progressTimer.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, videoView is null, so later reads fall back to the position and duration fields,
     * and closeAd reports position 0.
     */
    public void releaseVideo() {
        if (this.videoView != null) {
            this.videoView.stop();
            this.videoView.setVisibility(2);
            this.videoView = null;
        }
    }

    /**
     * Example: a video of 20500 ms gives 20500 / 1000 = 20 seconds; with rewardSeconds 30 the
     * countdown starts at min(20, 30) = 20. Without a widget the previous value stays.
     */
    private void updateCountdown() {
        if (this.videoView != null) {
            this.countdownSeconds = Math.min(this.videoView.getDuration() / 1000, this.rewardSeconds);
        }
    }

    /**
     * Reports the control bar's click position and ratio, or zeros without a bar, before stopping
     * playback. It then cancels any pending delayed exposure for startTimeMillis and tears down
     * the controller and the view host.
     */
    @Override
    public void destroy() {
        double clickX;
        double clickY;
        double clickRatio;
        if (this.controlBar != null) {
            clickX = this.controlBar.getClickX();
            clickY = this.controlBar.getClickY();
            clickRatio = this.controlBar.getClickRatio();
        } else {
            clickX = 0.0;
            clickY = 0.0;
            clickRatio = 0.0;
        }
        AdStatReporter.reportControlStats(this.adData, this.sourceAppend, clickX, clickY, clickRatio);
        this.stopPlay();
        ExposureDelayChecker.getInstance().cancel(this.startTimeMillis);
        this.videoControl.destroyControls();
        if (this.viewHost != null) {
            this.viewHost.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        this.showCloseTip();
    }

    /**
     * Also pauses and mutes the controller, so web content stays silent while a dialog or the
     * activity is paused.
     */
    @Override
    public void onPause() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
        this.videoControl.pause();
        this.videoControl.setMute(true);
    }

    /**
     * Does nothing while a dialog shows or after a player error. A pending resume restarts the
     * widget from pausedPosition. Playback then continues in the video widget, unless the
     * controller's background is visible, in which case the controller resumes with the current
     * mute setting.
     */
    @Override
    public void onResume() {
        if (!this.dialogShowing && !this.videoError) {
            VideoWidget widget = this.videoView;
            if (this.pendingResume && widget != null) {
                this.pendingResume = false;
                widget.stop();
                widget.seekTo(this.pausedPosition);
            }

            if (!this.videoControl.isBackgroundVisible()) {
                if (widget != null) {
                    widget.play();
                }
            } else {
                this.videoControl.resume();
                this.videoControl.setMute(this.isMuted);
            }
        }
    }

    /**
     * closedManually is stored in isCloseClicked, and only a non-manual call pauses the video.
     * With a positive delay, a loaded and non-failed page shows at once and otherwise the
     * background shows; the control view is then shown after the delay either way. Example: a
     * delay of 3 posts it after 3000 ms.
     */
    private void showEndPage(boolean closedManually, int showReason) {
        try {
            this.isCloseClicked = closedManually;
            if (!closedManually && this.videoView != null) {
                this.videoView.pause();
            }

            if (this.controlBar != null) {
                this.controlBar.hide();
            }

            if (this.videoControl != null) {
                if (this.delaySeconds > 0L) {
                    if (!this.webLoadFailed && this.webLoaded) {
                        this.videoControl.showControlView();
                    } else {
                        this.videoControl.showBackground();
                    }

                    this.hideEndCardView();
                    this.videoControl.updateControls();
                    this.videoControl.setControlsMode(showReason);
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoView.this.videoControl.showControlView();
                        }
                    }, this.delaySeconds * 1000L);
                } else {
                    this.hideEndCardView();
                    this.videoControl.updateControls();
                    this.videoControl.setControlsMode(showReason);
                    this.videoControl.showControlView();
                }
            }
        } catch (Exception e) {
            String msg = StringCrypto.decodeString(new byte[]{}, 175) + e.getMessage();
            LogUtil.e(StringCrypto.decodeString(new byte[]{}, 184), msg);
        }
    }

    /**
     * afterPlay is true only for a non-automatic jump after an error or after completion was
     * reported. The reason string differs for a clean completion, meaning end reported without an
     * error.
     */
    private void jumpToLanding(boolean autoJump, int jumpReason) {
        String defaultReason = StringCrypto.decodeString(new byte[]{}, 39);
        boolean afterPlay = !autoJump && (this.videoError || this.endReported);
        String reason = this.endReported && !this.videoError ? StringCrypto.decodeString(new byte[]{}, 6) : defaultReason;
        int currentPosition = this.videoView == null ? (int) this.position : this.videoView.getCurrentPosition();
        AdActionUtil.jump(this.appContext, this.adData, false, false, this.backUrlInfo, this.sourceAppend, -1, 1,
                this.adType, afterPlay, reason, currentPosition, autoJump, jumpReason);
    }

    /**
     * Order matters: the listener hears onAdClose first, then the close is reported with the
     * current position. The delayed exposure is cancelled and playback stopped before the hosting
     * activity, if any, is finished.
     */
    public void closeAd(boolean manualClose) {
        if (this.rewardVideoListener != null) {
            this.rewardVideoListener.onAdClose();
        }

        int currentPosition = this.videoView == null ? 0 : this.videoView.getCurrentPosition();
        if (!manualClose) {
            // A non-manual close reports a plain close; a manual one reports a close click whose
            // reason depends on whether the video completed cleanly.
            AdStatReporter.reportClose(this.adData, this.sourceAppend, this.adId, 1, currentPosition, 7);
        } else {
            String defaultReason = StringDecoder.decode(new byte[]{}, 13);
            String reason = this.endReported && !this.videoError ? StringDecoder.decode(new byte[]{}, 139) : defaultReason;
            AdStatReporter.reportCloseClick(this.adData, this.sourceAppend, this.adId, -1, currentPosition, 16, reason, -1, null);
        }

        ExposureDelayChecker.getInstance().cancel(this.startTimeMillis);
        this.stopPlay();
        Context context = this.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Finds the title and icon views inside the content layout and builds the text passed to
     * setAppInfo and the controller.
     */
    private void bindAppInfo(ViewBase root, AdItem adItem, Context context) {
        ViewBase contentLayout = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 131));
        if (contentLayout != null) {
            ViewBase titleTextBase = contentLayout.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 196));
            if (titleTextBase instanceof NativeText) {
                this.titleText = (NativeText) titleTextBase;
            }
            ViewBase iconBase = contentLayout.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 172));
            if (iconBase instanceof NativeImage) {
                this.iconImage = (NativeImage) iconBase;
            }
        }

        String appName = adItem.getTitle();
        String description = adItem.getDescription();
        if (description == null) {
            description = "";
        }

        Bitmap appIcon = ImageCache.getInstance().getBitmap(adItem.getIconUrl());
        // Without a cached icon, the text becomes a shortened app name followed by the
        // description. Names are cut to 4 characters if they contain Chinese and to 8 otherwise,
        // so "ExampleAppName" becomes "ExampleA".
        if (appIcon == null && !TextUtils.isEmpty(appName)) {
            int maxNameLength = ClickReporter.containsChinese(appName) ? 4 : 8;
            if (appName.length() > maxNameLength) {
                appName = appName.substring(0, maxNameLength);
            }
            description = appName + description;
        }
        this.setAppInfo(description, appIcon);

        ViewBase logoBase = null;
        if (contentLayout != null) {
            logoBase = contentLayout.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 221));
        }

        if (logoBase instanceof NativeImage) {
            NativeImage logo = (NativeImage) logoBase;
            this.logoImage = logo;
            // The logo keeps its template source; a built-in drawable is used only when none is
            // set.
            if (com.vivo.advv.TextUtils.isEmpty(logo.getSrc())) {
                logo.setImageDrawable(AssetUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 123)), true);
            }
        }
        this.videoControl.setDescription(description, appIcon);
    }

    /**
     * Precondition: adItem must be non-null, since getAdId is called on it first. isMuted is
     * assigned several times and ends as the ad info's mute flag whenever ad info is present.
     * Template events stay disabled until the player is prepared.
     */
    @Override
    public void bindAd(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int adType, int viewType, boolean muted) {
        this.adData = adItem;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adId = adItem.getAdId();
        this.adType = adType;
        this.hasEndPage = AdUtils.hasEndPage(adItem);
        this.isMuted = muted;
        if (adItem != null) {
            if (adItem.getAdInfo() != null && this.appContext != null) {
                // Retain type 1 with the switch not equal to 1 selects a VideoBinder built from
                // the retain config; any other combination keeps a plain ActionDialog.
                if (adItem.getAdInfo().getRetainType() == 1 && adItem.getAdInfo().getRetainSwitch() != 1) {
                    this.adBinder = new VideoBinder(this.appContext, adItem.getAdInfo().getRetainConfig());
                } else {
                    this.adBinder = new ActionDialog(this.appContext);
                }

                this.isMuted = adItem.getAdInfo().isMute();
            }

            if (this.adBinder != null) {
                this.adBinder.setAd(adItem);
            }
        }

        this.disableProcess();
        AdInfo adInfo = adItem.getAdInfo();
        if (adInfo != null) {
            // isSkippable comes from getFlag with index 3 of the ad flags. The check count is kept
            // at its default unless the ad gives a positive one.
            this.isSkippable = AdActionUtil.getFlag(adInfo.getFlags(), 3) == 1;
            this.completionPercent = adInfo.getCompletePercent();
            this.progressCheckCount = adInfo.getCheckCount() > 0 ? adInfo.getCheckCount() : this.progressCheckCount;
            adInfo.getEndCardType();
            this.rewardSeconds = adInfo.getRewardSeconds();
            this.delaySeconds = adInfo.getEndPageDelay();
            this.isAutoMute = adInfo.isAutoMute();
            this.exposureMode = adInfo.getExposureMode();
            this.isMuted = adInfo.isMute();
        }

        // The controller is bound before initTemplate so initTemplate can hand it the template
        // views; its bottom bar, controls and mute state are set afterwards.
        this.videoControl.bindAd(adItem, sourceAppend, backUrlInfo, adType, viewType);
        this.initTemplate(adItem, null, this.appContext);
        this.videoControl.setBottomShown(this.hasEndPage);
        this.videoControl.setControlsActive(this.isFullScreen);
        this.videoControl.setMute(this.isMuted);
        if (this.videoView != null) {
            this.videoView.setMute(this.isMuted);
        }

        this.videoControl.setControlsListener(new WebCallback() {
            private boolean errorReported = false;

            // In full screen, a page error only clears webReady. Otherwise it marks the load as
            // failed, which makes showEndPage fall back to the background, and reports the end
            // state once per callback instance.
            @Override
            public void onPageError() {
                if (RewardVideoView.this.isFullScreen) {
                    RewardVideoView.this.webReady = false;
                } else {
                    RewardVideoView.this.webLoadFailed = true;
                    if (!this.errorReported) {
                        AdStatReporter.reportEndState(RewardVideoView.this.adData,
                                StringCrypto.decodeString(new byte[]{}, 177), sourceAppend, "");
                        this.errorReported = true;
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                RewardVideoView.this.webReady = true;
                RewardVideoView.this.webLoaded = true;
            }

            // Download clicks from the controller are acted on only in full screen. They are
            // reported with -999 for every coordinate, since no touch point is passed in, and then
            // onAdClick fires.
            @Override
            public void onDownloadClick(int clickState, boolean jumpCompliant, int launchType) {
                if (RewardVideoView.this.isFullScreen) {
                    AdConfig config = new AdConfig()
                            .setRawX(-999).setRawY(-999)
                            .setX(-999).setY(-999)
                            .setOffsetX(0.0).setOffsetY(0.0)
                            .setClickScene(6)
                            .setClickMode(1)
                            .setLaunchType(launchType);
                    RewardVideoView.this.reportDialogClick(config, false, "", -1);
                    if (RewardVideoView.this.rewardVideoListener != null) {
                        RewardVideoView.this.rewardVideoListener.onAdClick();
                    }
                }
            }

            @Override
            public void onVisibleTick() {}
        });
        this.videoControl.bindControls();
    }

    /**
     * Does nothing once the activity is finishing or the context is not an activity. Link type 2
     * sets the deeplink flag, and the click is reported with type -2.
     */
    private void jumpFromDialog(AdConfig adConfig) {
        Context context = this.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean deeplinkV2 = adConfig.linkType == 2;
            adConfig.setSourceAppend(this.sourceAppend).setAdId(this.adId).setBackUrlInfo(this.backUrlInfo)
                    .setReportType(1).setAdType(this.adType).setRawX(this.touchRawX)
                    .setRawY(this.touchRawY).setOffsetY(0.0).setOffsetX(0.0).setDeeplinkV2(deeplinkV2);
            this.adData.markClicked();
            AppDownloadHelper.handleClick(context, this.adData, adConfig);
            this.reportDialogClick(adConfig, false, StringCrypto.decodeString(new byte[]{}, 236), -2);
        }
    }

    /**
     * The only call passes null params, so sourceAppend keeps the value from bindAd. The end card
     * starts with visibility 1, and the video widget is set to autoplay with the ad's size, cover
     * and mute state.
     */
    private void initTemplate(AdItem adItem, AdParams params, Context context) {
        if (params != null) {
            this.sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        View view = this.viewHost.getView();
        if (view instanceof IContainer) {
            ViewBase root = ((IContainer) view).getVirtualView();
            if (root != null) {
                ViewBase endCardBase = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 9));
                this.endCardView = endCardBase;
                if (endCardBase != null) {
                    endCardBase.setVisibility(1);
                }

                this.videoControl.bindViews(this, root);
                ViewBase videoContainer = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 209));
                if (videoContainer instanceof VideoWidget) {
                    VideoWidget widget = (VideoWidget) videoContainer;
                    this.videoView = widget;
                    widget.setAutoPlay(true);
                    AdVideo video = adItem.getVideo();
                    if (video != null) {
                        widget.setVideoWidth(video.getWidth());
                        widget.setVideoHeight(video.getHeight());
                    }
                    widget.setCoverUrl(adItem.getCoverUrl());
                    widget.setCoverRatio(adItem.getCoverRatio());
                    if (!this.isAutoMute) {
                        widget.setMuteOnStart(false);
                    }
                    widget.setProgressVisible(true);
                    widget.setMute(this.isMuted);
                }

                // Sound icons are used only for material style 4; otherwise the toggle gets
                // visibility 2. If either template icon is empty, both fall back to built-in
                // assets, and icons are applied only when both bitmaps load.
                boolean hasSoundIcons = MaterialUtils.getStyle(adItem) == 4;
                ViewBase soundBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 174));
                if (soundBase instanceof SoundToggleView) {
                    SoundToggleView toggleView = this.soundToggle = (SoundToggleView) soundBase;
                    if (hasSoundIcons) {
                        String muteIcon = toggleView.getMuteIcon();
                        String unmuteIcon = this.soundToggle.getUnmuteIcon();
                        if (com.vivo.advv.TextUtils.isEmpty(muteIcon) || com.vivo.advv.TextUtils.isEmpty(unmuteIcon)) {
                            muteIcon = StringCrypto.decodeString(new byte[]{}, 151);
                            unmuteIcon = StringDecoder.decode(new byte[]{}, 151);
                        }

                        Bitmap muteBitmap = AssetUtils.getBitmap(context, muteIcon);
                        Bitmap unmuteBitmap = AssetUtils.getBitmap(context, unmuteIcon);
                        if (muteBitmap != null && unmuteBitmap != null) {
                            this.soundToggle.setIcons(new Bitmap[]{muteBitmap, unmuteBitmap});
                        }

                        if (this.isMuted) {
                            this.soundToggle.showMute();
                        } else {
                            this.soundToggle.showUnmute();
                        }
                    } else {
                        soundBase.setVisibility(2);
                    }
                }

                this.bindAppInfo(root, adItem, context);
                this.bindCountdownViews(root);
                this.bindAppDetailViews(root, adItem);
                this.bindRatingViews(root, adItem, context);
                this.videoControl.bindBottomBar(context);
                ViewBase infoContainer = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 219));
                if (infoContainer instanceof InfoWidget) {
                    (this.adInfoView = (InfoWidget) infoContainer).setAd(adItem);
                }

                this.videoControl.bindBottomBarAd();
                ViewBase controlRoot = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 66));
                if (controlRoot instanceof ControlBar) {
                    // templateId comes only from the control bar, so it stays null for templates
                    // without one. The bar gets this view as callback and binds to the ad together
                    // with its companion container.
                    this.templateId = (this.controlBar = (ControlBar) controlRoot).getTemplateId();
                    this.controlBar.setCallback(this);
                    ViewBase dspContainer = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 4));
                    this.controlBar.bind(this.adData, dspContainer);
                }
            }

            VirtualViewHost host = this.viewHost;
            if (host != null) {
                VafContext vafContext = host.getVafContext();
                if (vafContext != null) {
                    // This view registers for template events, is added to the layout and starts
                    // the video only when the host provides a VafContext; without one, nothing
                    // plays.
                    vafContext.getEventManager().register(0, this);
                    this.addView(view);
                    this.startVideo(adItem);
                }
            }
        }
    }

    /**
     * Action 505 runs the download handling with the shared click callback and grants the reward.
     * Any other code only jumps from the dialog without a reward. onAdClick fires in both cases.
     */
    public void onDialogDownloadClick(int clickX, int clickY, int actionCode, AdItem adItem, int launchType) {
        boolean autoDownload = DownloadUtils.isAutoDownload(adItem);
        if (actionCode == 505) {
            this.handleDialogClick(
                    new AdConfig()
                            .setAutoDownload(autoDownload).setClickScene(4).setClickArea(1).setClickMode(1)
                            .setX(clickX).setY(clickY).setLaunchType(launchType),
                    false, actionCode, this.adClickListener);
            this.verifyReward();
        } else {
            this.jumpFromDialog(
                    new AdConfig()
                            .setAutoDownload(autoDownload).setClickScene(4).setClickArea(1).setClickMode(1)
                            .setX(clickX).setY(clickY).setLaunchType(launchType));
        }
        if (this.rewardVideoListener != null) {
            this.rewardVideoListener.onAdClick();
        }
    }

    /**
     * Stops the control bar and marks the ad finished. An ad with an auto-jump URL releases the
     * video, jumps and closes. Otherwise, after release, it shows the end page if there is one, or
     * jumps and closes for auto-jump ads, or hides the end card, shows the background and reports
     * the end state.
     */
    private void onVideoEnd(AdItem adItem) {
        if (this.controlBar != null) {
            this.controlBar.stop();
        }
        this.adFinished = true;
        if (TextUtils.isEmpty(adItem.getAutoJumpUrl())) {
            this.releaseVideo();
            if (this.hasEndPage) {
                this.showEndPage(true, 2);
            } else if (adItem.isAutoJump()) {
                this.jumpToLanding(true, 2);
                this.closeAd(true);
            } else {
                if (this.endCardView != null) {
                    this.endCardView.setVisibility(2);
                }
                this.videoControl.showBackground();
                AdStatReporter.reportEndState(adItem, StringCrypto.decodeString(new byte[]{}, 158), this.sourceAppend, "");
            }
        } else {
            this.releaseVideo();
            AdActionUtil.jump(this.getContext(), adItem, false, false, this.backUrlInfo, this.sourceAppend, -1, 1,
                    this.adType, false, "", -1, false);
            this.close();
        }
    }

    /**
     * The skip text, divider and countdown all start with visibility 2, and the skip text gets
     * default text only when the template has none. showCountdown and showRewardedState later
     * switch them.
     */
    private void bindCountdownViews(ViewBase root) {
        ViewBase skipBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 243));
        if (skipBase instanceof NativeText) {
            skipBase.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((this.skipText = (NativeText) skipBase).getText())) {
                this.skipText.setText(StringDecoder.decode(new byte[]{}, 238));
            }
        }
        ViewBase lineBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 198));
        if (lineBase instanceof NativeLine) {
            lineBase.setVisibility(2);
            this.dividerLine = (NativeLine) lineBase;
        }
        ViewBase countdownBase = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 63));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            this.countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * A missing icon gives the icon view visibility 2 instead of leaving it empty. An empty title
     * leaves the template's text untouched.
     */
    public void setAppInfo(String title, Bitmap appIcon) {
        if (appIcon != null) {
            if (this.iconImage != null) {
                this.iconImage.setBitmap(appIcon);
            }
        } else if (this.iconImage != null) {
            this.iconImage.setVisibility(2);
        }

        if (this.titleText != null && !TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }
    }

    /**
     * Without app info, every rating-related view gets visibility 2. With it, the score is held
     * between 4.0 and 5.0 and only fills views whose template text or source is empty.
     */
    private void bindRatingViews(ViewBase root, AdItem adItem, Context context) {
        AdAppInfo2 appInfo = adItem.getAppInfo();
        ViewBase ratingBarView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 245));
        ViewBase scoreView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 83));
        ViewBase scoreLabelView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 137));
        ViewBase downloadCountView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 79));
        ViewBase starIconView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 141));

        if (appInfo != null) {
            // 评分限制在 4.0 ~ 5.0 之间
            float rating = 4.0F;
            if (appInfo != null) {
                rating = appInfo.getScore();
                // Example: a score of 3.2 shows as 4.0, and 5.6 shows as 5.0.
                if (rating < 4.0F) {
                    rating = 4.0F;
                }

                if (rating > 5.0F) {
                    rating = 5.0F;
                }
            }

            if (ratingBarView instanceof RatingWidget) {
                ((RatingWidget) ratingBarView).setRating(rating);
            }

            if (scoreView instanceof NativeText) {
                NativeText ratingText = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    ratingText.setText(String.valueOf(rating));
                }
            }

            if (downloadCountView instanceof NativeText) {
                NativeText countText = (NativeText) downloadCountView;
                if (com.vivo.advv.TextUtils.isEmpty(countText.getText())) {
                    String downloadCount = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        countText.setText(downloadCount + StringDecoder.decode(new byte[]{}, 28));
                    }
                }
            }

            if (starIconView instanceof NativeImage) {
                NativeImage starIcon = (NativeImage) starIconView;
                if (com.vivo.advv.TextUtils.isEmpty(starIcon.getSrc())) {
                    starIcon.setImageDrawable(AssetUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 127)), true);
                }
            }
        } else {
            if (ratingBarView != null) {
                ratingBarView.setVisibility(2);
            }

            if (scoreView != null) {
                scoreView.setVisibility(2);
            }

            if (scoreLabelView != null) {
                scoreLabelView.setVisibility(2);
            }

            if (downloadCountView != null) {
                downloadCountView.setVisibility(2);
            }

            if (starIconView != null) {
                starIconView.setVisibility(2);
            }
        }
    }

    /**
     * Playback starts only when the ad has a video with a non-empty URL and the widget exists. The
     * player callback is attached before start, so onPrepared and onVideoStart reach
     * playerListener.
     */
    private void startVideo(AdItem adItem) {
        AdVideo video = adItem.getVideo();
        this.videoUrl = "";
        if (video != null) {
            String url = this.videoUrl = video.getVideoUrl();
            VideoWidget widget = this.videoView;
            if (!TextUtils.isEmpty(url) && widget != null) {
                widget.setVideoWidth(video.getWidth());
                widget.setVideoHeight(video.getHeight());
                widget.setCoverUrl(adItem.getCoverUrl());
                widget.setCoverRatio(adItem.getCoverRatio());
                widget.setMute(this.isMuted);
                widget.setPlayerCallback(this.playerListener);
                widget.resume();
                widget.start();
            }
        }
        // For material type other than 9, or with no video URL, exposureMode is forced to 0, so
        // the show is reported at video start and exposure through the timer.
        if (adItem.getMaterialType() != 9 || TextUtils.isEmpty(this.videoUrl)) {
            this.exposureMode = 0;
        }
    }

    /**
     * Ads without app info give every app-detail view visibility 2. Otherwise only empty template
     * texts are filled.
     */
    private void bindAppDetailViews(ViewBase root, AdItem adItem) {
        ViewBase appNameView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 249));
        ViewBase versionView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 89));
        ViewBase apkSizeView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 36));
        ViewBase privacyLinkView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 69));
        ViewBase permissionLinkView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 13));
        ViewBase developerView = root.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 58));

        if (!AdValidator.hasAppInfo(adItem)) {
            if (appNameView != null) {
                appNameView.setVisibility(2);
            }

            if (versionView != null) {
                versionView.setVisibility(2);
            }

            if (apkSizeView != null) {
                apkSizeView.setVisibility(2);
            }

            if (privacyLinkView != null) {
                privacyLinkView.setVisibility(2);
            }

            if (permissionLinkView != null) {
                permissionLinkView.setVisibility(2);
            }

            if (developerView != null) {
                developerView.setVisibility(2);
            }
        } else {
            AdAppInfo2 appInfo = adItem.getAppInfo();
            if (appNameView instanceof NativeText) {
                NativeText textView = (NativeText) appNameView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(appInfo.getName());
                }
            }

            if (versionView instanceof NativeText) {
                NativeText textView = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(StringCrypto.decodeString(new byte[]{}, 173) + appInfo.getVersionName());
                }
            }

            if (apkSizeView instanceof NativeText) {
                NativeText textView = (NativeText) apkSizeView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    // The size is shown with integer division by 1024; for example, 52428800
                    // becomes 51200 before the suffix is added.
                    textView.setText(appInfo.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 54));
                }
            }

            if (privacyLinkView instanceof NativeText) {
                NativeText textView = (NativeText) privacyLinkView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(StringCrypto.decodeString(new byte[]{}, 207));
                }
            }

            if (permissionLinkView instanceof NativeText) {
                NativeText textView = (NativeText) permissionLinkView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(StringDecoder.decode(new byte[]{}, 58));
                }
            }

            if (developerView instanceof NativeText) {
                NativeText textView = (NativeText) developerView;
                if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                    textView.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * Builds a new feedback dialog on each call and wires it to pause and resume playback. It does
     * nothing when no ad is bound.
     */
    private void showFeedbackDialog(int type) {
        if (this.adData == null) {
            return;
        }
        FeedbackDialog feedbackDialog = this.dialog = new FeedbackDialog(this.getContext(), this.adData, this.sourceAppend);
        FeedbackDialog.DialogListener callback = this.dialogCallback;
        if (callback != null) {
            feedbackDialog.setDialogListener(callback);
        }

        Dialog shownDialog = this.dialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.dialog.show(type);
        }
    }

    /**
     * Skips everything once the activity is finishing. Otherwise it adds the ad's identifiers,
     * marks the ad clicked, passes the click and callback to AppDownloadHelper and reports it as a
     * dialog click.
     */
    private void handleDialogClick(AdConfig adConfig, boolean autoJump, int actionCode, AppDownloadHelper.DownloadCallback downloadCallback) {
        Context context = this.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean deeplinkV2 = adConfig.linkType == 2;
            adConfig.setSourceAppend(this.sourceAppend).setAdId(this.adId).setBackUrlInfo(this.backUrlInfo)
                    .setReportType(1).setAdType(this.adType).setDeeplinkV2(deeplinkV2);
            this.adData.markClicked();
            AppDownloadHelper.handleClick(context, this.adData, adConfig, downloadCallback);
            this.reportDialogClick(adConfig, autoJump, "", actionCode);
        }
    }

    /**
     * Only the CONFIRM action runs download handling and grants the reward. Other codes jump with
     * click area and mode 2, and onAdClick always fires.
     */
    public void onDialogConfirmClick(int clickX, int clickY, int actionCode, AdItem adItem, int launchType) {
        boolean autoDownload = DownloadUtils.isDialogAutoDownload(adItem);
        if (actionCode == DialogActions.CONFIRM) {
            this.handleDialogClick(
                    new AdConfig()
                            .setX(clickX).setY(clickY).setClickScene(4)
                            .setClickArea(1).setClickMode(1).setLaunchType(launchType).setAutoDownload(autoDownload),
                    false, actionCode, this.adClickListener);
            this.verifyReward();
        } else {
            this.jumpFromDialog(
                    new AdConfig()
                            .setX(clickX).setY(clickY).setClickScene(4)
                            .setClickArea(2).setClickMode(2).setLaunchType(launchType).setAutoDownload(autoDownload));
        }
        if (this.rewardVideoListener != null) {
            this.rewardVideoListener.onAdClick();
        }
    }

    public void showTip(String tip) {
        if (this.tipView != null) {
            this.tipView.show(tip);
        }
    }

    /**
     * Does nothing for negative inputs. The remaining seconds are total minus elapsed; for
     * example, 20 and 7 show 13 between a fixed prefix and suffix.
     */
    public void updateCountdownText(long totalSeconds, long elapsedSeconds) {
        if (totalSeconds >= 0L && elapsedSeconds >= 0L) {
            if (this.countdownText != null) {
                if (this.countdownText.getVisibility() != 1) {
                    this.countdownText.setVisibility(1);
                }

                this.countdownText.setText(StringCrypto.decodeString(new byte[]{}, 44) + (totalSeconds - elapsedSeconds)
                        + StringDecoder.decode(new byte[]{}, 133));
            }
        }
    }

    /**
     * Template clicks use launch type CLICK, while gestures below use INTERACTION; both go through
     * handleTemplateClick.
     */
    @Override
    public void onTemplateClick(ViewBase view, boolean autoDownload, String actionId, int rawX, int rawY, int x, int y) {
        AdConfig adConfig = new AdConfig();
        adConfig.setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                .setLaunchType(AdConstants.LaunchType.CLICK);
        this.handleTemplateClick(null, adConfig, actionId, this.templateId, this.adClickListener);
    }

    @Override
    public void onTemplateGesture(ViewBase view, boolean autoDownload, String actionId, int type, double value,
                                  int rawX, int rawY, int x, int y) {
        AdConfig adConfig = new AdConfig();
        adConfig.setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                .setLaunchType(AdConstants.LaunchType.INTERACTION);
        this.handleTemplateClick(null, adConfig, actionId, this.templateId, this.adClickListener);
    }

    /**
     * Area clicks carry no touch point, so all coordinates are -999, and the ClickArea is passed
     * on to the click report.
     */
    @Override
    public void onTemplateAreaClick(ViewBase view, ClickArea clickArea, boolean autoDownload) {
        String actionId = AdLayoutUtils.getActionValue(view);
        AdConfig adConfig = new AdConfig();
        adConfig.setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                .setLaunchType(AdConstants.LaunchType.INTERACTION);
        this.handleTemplateClick(clickArea, adConfig, actionId, this.templateId, this.adClickListener);
    }

    /**
     * onAdClick fires before the activity check, so it reaches the listener even when the click
     * itself is dropped. The jumpType returned by AppDownloadHelper is stored before reportClick,
     * which copies it into the report.
     */
    private void handleTemplateClick(ClickArea clickArea, AdConfig adConfig, String actionId, String templateId,
                                     AppDownloadHelper.DownloadCallback downloadCallback) {
        if (this.rewardVideoListener != null) {
            this.rewardVideoListener.onAdClick();
        }

        Context context = this.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            adConfig.setClickScene(-1).setClickArea(-1).setSourceAppend(this.sourceAppend).setAdId(this.adId)
                    .setBackUrlInfo(this.backUrlInfo).setReportType(1).setAdType(this.adType).setDeeplinkV2(false);
            this.adData.markClicked();
            this.jumpType = AppDownloadHelper.handleClick(context, this.adData, adConfig, downloadCallback);
            this.reportClick(clickArea, adConfig, actionId, StringDecoder.decode(new byte[]{}, 116), -1, templateId);
        }
    }

    /**
     * Tells ExposureDelayChecker about the click first, then sends the click event and the stat
     * report, with jumpType and the ad identifiers added to the config.
     */
    public void reportClick(ClickArea clickArea, AdConfig adConfig, String actionId, String clickSource, int clickType, String templateId) {
        ExposureDelayChecker.getInstance().onClick(this.startTimeMillis);
        AdEventReporter.reportClick(this.adData, AdConstants.ClickType.CLICK, adConfig.rawX, adConfig.rawY,
                adConfig.x, adConfig.y, -999, -999, -999, -999, clickArea, this.sourceAppend, adConfig.extraInfo, null);
        adConfig.setSourceAppend(this.sourceAppend).setJumpType(this.jumpType).setAdId(this.adId).setReportType(1);
        AdStatReporter.reportClick(this.adData, adConfig, actionId, String.valueOf(BaseParser.ReportCode.VALUE),
                clickSource, clickType, templateId);
    }

    /**
     * Builds a ClickArea from the ad's position id and the config's area size for the click event.
     * For retain type 1 and click types 3, 4, 503 or 505, the first click rule's count fills an
     * extras map: counts above 0 for types 3 and 4, and a fixed 10 when the count is at least 10
     * for 503 and 505.
     */
    public void reportDialogClick(AdConfig adConfig, boolean autoJump, String actionId, int clickType) {
        ExposureDelayChecker.getInstance().onClick(this.startTimeMillis);
        ClickArea clickArea = new ClickArea(this.adData.getPositionId());
        clickArea.setWidth(adConfig.areaWidth);
        clickArea.setHeight(adConfig.areaHeight);
        AdEventReporter.reportClick(this.adData, AdConstants.ClickType.CLICK, adConfig.rawX, adConfig.rawY,
                adConfig.x, adConfig.y, -999, -999, -999, -999, clickArea, this.sourceAppend, adConfig.extraInfo, null);
        AdItem adItem = this.adData;
        Map<String, String> extras = new HashMap<>();
        if ((clickType == 3 || clickType == 4 || clickType == 505 || clickType == 503)
                && adItem != null && adItem.getAdInfo() != null && adItem.getAdInfo().getRetainType() == 1) {
            List<ClickRule> rules = adItem.getAdInfo().getClickRules();
            if (rules != null && rules.size() > 0) {
                ClickRule rule = rules.get(0);
                if (rule != null) {
                    int count = rule.getCount();
                    if (clickType != 505 && clickType != 503) {
                        if (count > 0) {
                            extras.put(StringCrypto.decodeString(new byte[]{}, 190), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        extras.put(StringDecoder.decode(new byte[]{}, 117), String.valueOf(10));
                    }
                }
            }
        }
        // Types 505 and 503 also add a marker of 0 or 1 to the extras map.
        if (clickType == 505) {
            extras.put(StringCrypto.decodeString(new byte[]{}, 154), String.valueOf(0));
        } else if (clickType == 503) {
            extras.put(StringCrypto.decodeString(new byte[]{}, 100), String.valueOf(1));
        }
        adConfig.setJumpType(this.jumpType).setSourceAppend(this.sourceAppend).setAdId(this.adId).setReportType(1);
        AdStatReporter.reportDialogClick(this.adData, -1, adConfig, String.valueOf(BaseParser.ReportCode.VALUE),
                autoJump, actionId, -999);
    }

    /**
     * Stopping the activity needs no action here; pausing is handled in onPause.
     */
    @Override
    public void onStop() {}
}
