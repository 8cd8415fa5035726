/*
 * Receives an ad video's playback events, from preparation through progress ticks to pause,
 * resume, completion or error, plus state and first-render notices.
 */
package com.vivo.mobilead.player;

/** Told of an ad video's playback: prepared, start, progress, pause, resume, end, error, state, render start. */
public interface PlayerCallback {
    void onPrepared();

    void onVideoStart();

    void onProgress(long currentMs, long totalMs);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onError(int what, int extra, String message);

    void onStateChanged(int state);

    void onRenderStart();
}
