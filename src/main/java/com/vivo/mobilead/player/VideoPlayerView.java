/*
 * Shows the ad's first image as a cover and simulates playback with a one-second timer. The timer
 * advances playPosition and reports progress until the ad's video duration is reached. setupViews
 * must run first because it creates the cover view and the report data. bindAdModel then loads the
 * cover, and only a successful load starts playback and the timer. State changes and callbacks are
 * posted to the main-thread handler, while each tick runs on a single-thread scheduler. Pause,
 * resume, stop and focus changes move playState between the constants and start or shut down the
 * scheduler.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.CoverImageView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class VideoPlayerView extends BaseVideoView {

    private static final String logTag = AdVideoView.class.getSimpleName();

    /**
     * Only these six values are ever assigned to playState. isPlaying treats both PLAYING and
     * PLAYING_BUFFERING_PAUSE as playing.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_PLAYING_BUFFERING_PAUSE = 6;
    private static final int STATE_COMPLETED = 10;
    private static final int STATE_STOP = 11;

    private AdItem adModel;
    /**
     * Non-null only while the progress timer runs. startProgressTimer treats null as not running,
     * and stopProgressTimer resets it to null.
     */
    private ScheduledExecutorService scheduler;
    private CoverImageView coverImage;
    private int playState = STATE_IDLE;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoReportData reportData;
    private PlayerCallback mediaCallback;
    /**
     * Simulated position in milliseconds. It is incremented by 1000 on the main thread and read
     * from the scheduler thread, hence volatile.
     */
    private volatile int playPosition;
    private long lastPosition;
    /**
     * Set by bindAdModel to the video duration in seconds times 1000. While it is 0, the first
     * tick sees 0 >= 0 and completes at once.
     */
    private int adDurationMs;
    private float touchDownY;

    /**
     * Starts true. When focus is lost it records whether the view was playing, so focus returning
     * resumes only a video that was playing.
     */
    private boolean shouldResume = true;
    private int maxDurationMs;
    /**
     * Defaults to 15. getDuration overwrites it with the ad's duration in seconds whenever a bound
     * ad has info.
     */
    private int durationSec = 15;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    /**
     * playState changes at once, but hiding the loading view and clearing keep-screen-on are
     * posted to the main thread. This lets stop be called from the scheduler thread.
     */
    private void hideVideo() {
        try {
            playState = STATE_STOP;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    VideoPlayerView.this.loadingView.setVisibility(GONE);
                    VideoPlayerView.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String errorMessage = "";
            errorMessage += e.getMessage();
            LogUtil.e(logTag, errorMessage);
        }
    }


    /**
     * Runs on the main thread from a timer tick. It notifies completion, reports the play with
     * status 1, then stop shuts the timer down.
     */
    public void onPlayComplete() {
        playState = STATE_COMPLETED;
        if (null != mediaCallback) {
            mediaCallback.onVideoCompletion();
        }
        // reportData is created in setupViews, so that must have run before completion.
        reportData.playStatus = 1;
        AdStatReporter.reportVideoPlay(reportData.adData, reportData.playedTime, reportData.totalTime, reportData.breakTime, 1, reportData.sourceAppend, reportData.scene, reportData.reportType, null, reportData.extra);
        this.stop();
    }

    public void startPlayback() {
        // onVideoStart and the switch to PLAYING run on the main thread. The startProgressTimer
        // call inside does nothing if a timer is already running.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (null != VideoPlayerView.this.mediaCallback) VideoPlayerView.this.mediaCallback.onVideoStart();
                    VideoPlayerView.this.playState = STATE_PLAYING;
                    VideoPlayerView.this.loadingView.setVisibility(GONE);
                    VideoPlayerView.this.setKeepScreenOn(true);
                    VideoPlayerView.this.startProgressTimer();
                } catch (Exception e) {
                    String errorMessage = "";
                    errorMessage += e.getMessage();
                    LogUtil.e(StringDecoder.decodeString(new byte[]{}, 123), errorMessage);
                }
            }
        });
    }


    public void startProgressTimer() {
        // Returning early keeps a single timer alive. bindAdModel's success path reaches this
        // twice, directly and through startPlayback's posted runnable, and only the first call
        // creates an executor.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Ticks start immediately and repeat every 1000 ms. Each tick only posts work, so progress
        // and completion run on the main thread.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (scheduler == null || scheduler.isShutdown()) {
                    VideoPlayerView.this.stop();
                }
                // Example: for a 15 s ad, adDurationMs is 15000. Ticks report 0, 1000, … 14000,
                // and the tick that sees 15000 posts completion instead of progress.
                if (VideoPlayerView.this.playPosition >= VideoPlayerView.this.adDurationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayComplete();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                    return;
                }
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (null != mediaCallback) {
                            mediaCallback.onProgress(playPosition, getDuration());
                        }
                        // The increment comes after the report, so the first onProgress call
                        // reports 0.
                        playPosition += 1000;
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                scheduler.shutdownNow();  // 尽快的停止线程池,终止定时线程池
                // Clearing the field lets a later startProgressTimer create a new executor.
                scheduler = null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getCurrentPosition() {
        return playPosition;
    }

    @Override
    public int getDuration() {
        // With a bound ad that has info, this returns its duration in milliseconds and stores the
        // seconds value in durationSec. Otherwise it returns durationSec as stored.
        if (adModel != null && adModel.getAdInfo() != null) {
            durationSec = adModel.getAdInfo().getVideoDuration();
            return durationSec * 1000;
        } else {
            return durationSec;
        }
    }

    @Override
    public int getLastCurrentPosition() {
        // In this class lastPosition is only ever set, to 0, by stop.
        return (int) lastPosition;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING || playState == STATE_PLAYING_BUFFERING_PAUSE;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The first focus gain also calls resume because shouldResume starts true. resume does
        // nothing unless the state is PAUSED.
        if (hasWindowFocus) {
            if (shouldResume) {
                resume();
            }
        } else {
            shouldResume = isPlaying();
            pausePlayback();
        }
    }

    @Override
    public void setMediaCallback(PlayerCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When intercept is false, an ACTION_UP whose vertical travel since ACTION_DOWN
                // exceeds 5 dp is consumed, so a swipe does not become a click. Every other event
                // returns false. Example: if 5 dp converts to 10 px, a down at y=100 and an up at
                // y=130 travel 30 px, so the event is consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchUpY = event.getY();
                        if (!intercept) {
                            if (Math.abs(touchUpY - touchDownY) > DensityUtils.dip2px(getContext(), 5.0F)) {
                                return true;
                            }
                        }
                }
                return false;
            }
        });
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Acts only from the two playing states, so a repeated pause notifies
                    // onVideoPause once. The timer is shut down, but playPosition is kept for
                    // resume.
                    if (VideoPlayerView.this.playState == STATE_PLAYING || VideoPlayerView.this.playState == STATE_PLAYING_BUFFERING_PAUSE) {
                        if (null != VideoPlayerView.this.mediaCallback) VideoPlayerView.this.mediaCallback.onVideoPause();
                        VideoPlayerView.this.loadingView.setVisibility(GONE);
                        VideoPlayerView.this.playState = STATE_PAUSED;
                        VideoPlayerView.this.setKeepScreenOn(false);

                        VideoPlayerView.this.stopProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMessage = "";
                    errorMessage += e.getMessage();
                    LogUtil.e(StringCrypto.decodeString(new byte[]{}, 163), errorMessage);
                }
            }

        });
    }

    @Override
    public void stop() {
        // playPosition is not reset here; only lastPosition goes back to zero.
        lastPosition = 0;
        stopProgressTimer();
        hideVideo();
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a PAUSED view resumes. It moves to PLAYING_BUFFERING_PAUSE, which
                    // isPlaying and pausePlayback both accept, and restarts the timer from the
                    // kept playPosition.
                    if (VideoPlayerView.this.playState == STATE_PAUSED) {
                        if (null != VideoPlayerView.this.mediaCallback) VideoPlayerView.this.mediaCallback.onVideoResume();
                        VideoPlayerView.this.loadingView.setVisibility(GONE);
                        VideoPlayerView.this.playState = STATE_PLAYING_BUFFERING_PAUSE;
                        VideoPlayerView.this.setKeepScreenOn(true);
                        VideoPlayerView.this.startProgressTimer();
                    }
                } catch (Exception e) {
                    String errorMessage = "";
                    errorMessage += e.getMessage();
                    LogUtil.e(StringCrypto.decodeString(new byte[]{}, 131), errorMessage);
                }
            }
        });
    }

    @Override
    public void setupViews() {
        coverImage = new CoverImageView(getContext());
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(coverParams);
        // Clicks on the full-size cover are forwarded as clicks on this view.
        coverImage.setOnADWidgetClickListener(new AdViewCallback() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                VideoPlayerView.this.performClick();
            }
        });

        addView(coverImage);
        setBackgroundColor(Color.BLACK);
        // bindAdModel's image callback and onPlayComplete use coverImage and reportData, so this
        // method must run before them.
        reportData = new VideoReportData();
        initMute();
    }


    @Override
    public void setNeedLooper(boolean looper) {

    }

    @Override
    public void bindAdModel(AdItem adModel) {
        this.adModel = adModel;
        final String coverUrl;
        AdMaterial material = adModel.getMaterial();
        // The cover is the first image URL. Missing material, a null list or an empty list gives
        // an empty URL, so nothing is loaded and nothing here starts playback.
        if (null == material || null == material.getImageUrls() || material.getImageUrls().size() <= 0) {
            coverUrl = "";
        } else {
            coverUrl = material.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().loadImage(coverUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Callbacks receive onPrepared first and then onVideoStart, which
                    // startPlayback posts.
                    VideoPlayerView.this.coverImage.setImageBitmap(bitmap);
                    if (null != VideoPlayerView.this.mediaCallback) VideoPlayerView.this.mediaCallback.onPrepared();
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError vivoAdError) {
                    String msg = StringDecoder.decodeString(new byte[]{}, 114) + vivoAdError.getErrorMsg();
                    LogUtil.e(StringDecoder.decodeString(new byte[]{}, 27), msg);
                    // A failed cover load reports error code 40214 and leaves the view idle with
                    // no timer.
                    if (null != VideoPlayerView.this.mediaCallback) VideoPlayerView.this.mediaCallback.onError(40214, 0, vivoAdError.getErrorMsg());
                }
            });
        }
        AdInfo adInfo = adModel.getAdInfo();
        if (adInfo != null) {
            // The duration arrives in seconds; for example, 15 becomes 15000 ms, the value the
            // timer counts up to.
            adDurationMs = adInfo.getVideoDuration() * 1000;
            maxDurationMs = adInfo.getMaxDuration();
            // maxDurationMs is raised to at least the video duration; for example, 10000 with a 15
            // s video becomes 15000.
            if (maxDurationMs < adDurationMs) {
                maxDurationMs = adDurationMs;
            }
        }
    }
}
