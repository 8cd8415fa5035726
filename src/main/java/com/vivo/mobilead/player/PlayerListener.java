/*
 * Receives a player's lifecycle events, from readiness through buffering percentages and position
 * ticks to completion or error, plus a stop hook.
 */
package com.vivo.mobilead.player;

/** Told of a video player's state: ready, start, progress, buffering, pause, resume, end, error, stop. */
public interface PlayerListener {
    void onVideoReady();

    void onVideoStart();

    void onVideoProgress(long position, long duration);

    void onVideoBuffer(int percent);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String msg);

    void sendStopEvent();
}
