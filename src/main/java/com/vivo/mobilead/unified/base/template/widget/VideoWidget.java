/*
 * Turns changes of a playing flag into PlayerCallback events. start always fires onVideoStart,
 * while play and pause fire only when the flag actually changes. The position is whatever seekTo
 * last stored, and the loading time runs from start to onPlayStarted.
 */
package com.vivo.mobilead.unified.base.template.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.player.PlayerCallback;

/**
 * The template's video node: keeps the video's play state and tells its
 * {@link PlayerCallback} of start, pause and resume. Decoding and drawing belong to the device's
 * player, which this node does not hold.
 */
public class VideoWidget extends ViewBase {
    private PlayerCallback playerCallback;
    /**
     * Guards play and pause so that repeated calls fire one callback per change; stop and onStuck
     * clear it without any callback.
     */
    private boolean playing;
    private long position;
    /**
     * Stays 0 until start runs, which keeps onPlayStarted from measuring a loading time before any
     * start.
     */
    private long startRequestTime;
    private long loadingTime;

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setVideoWidth(int width) {
    }

    public void setVideoHeight(int height) {
    }

    public void setCoverUrl(String coverUrl) {
    }

    public void setCoverRatio(float coverRatio) {
    }

    public void setMuteOnStart(boolean muteOnStart) {
    }

    public void setProgressVisible(boolean visible) {
    }

    public void setMute(boolean mute) {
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
            // For example, start at 1000 ms and onPlayStarted at 1350 ms give a loading time of
            // 350. A later onPlayStarted overwrites it, because startRequestTime is never cleared.
            loadingTime = System.currentTimeMillis() - startRequestTime;
        }
    }

    public void play() {
        // After stop, play fires onVideoResume rather than onVideoStart, because only the flag is
        // checked.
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
        // The cast keeps the low 32 bits of the stored long position.
        return (int) position;
    }

    public int getDuration() {
        return 0;
    }

    public long getLoadingTime() {
        return loadingTime;
    }
}
