package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.player.PlayerCallback;

/**
 * The template's video node: keeps the video's settings and play state and tells its
 * {@link PlayerCallback} of start, pause and resume. Decoding and drawing belong to the device's
 * player, which this node does not hold.
 */
public class VideoWidget extends ViewBase {
    private PlayerCallback playerCallback;
    private boolean autoPlay;
    private boolean mute;
    private boolean muteOnStart = true;
    private boolean progressVisible;
    private boolean playing;
    private int videoWidth;
    private int videoHeight;
    private String coverUrl;
    private float coverRatio;
    private long position;
    private int duration;
    private long startRequestTime;
    private long loadingTime;

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    public void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverRatio(float coverRatio) {
        this.coverRatio = coverRatio;
    }

    public void setMuteOnStart(boolean muteOnStart) {
        this.muteOnStart = muteOnStart;
    }

    public void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void start() {
        startRequestTime = System.currentTimeMillis();
        playing = true;
        if (playerCallback != null) {
            playerCallback.onVideoStart();
        }
    }

    public void onPlayStarted() {
        if (startRequestTime > 0) {
            loadingTime = System.currentTimeMillis() - startRequestTime;
        }
    }

    public void play() {
        if (!playing) {
            playing = true;
            if (playerCallback != null) {
                playerCallback.onVideoResume();
            }
        }
    }

    public void resume() {
        play();
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (playerCallback != null) {
                playerCallback.onVideoPause();
            }
        }
    }

    public void stop() {
        playing = false;
    }

    public void onStuck() {
        stop();
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public long getSavedPosition() {
        return position;
    }

    public int getCurrentPosition() {
        return (int) position;
    }

    public int getDuration() {
        return duration;
    }

    public long getLoadingTime() {
        return loadingTime;
    }
}
