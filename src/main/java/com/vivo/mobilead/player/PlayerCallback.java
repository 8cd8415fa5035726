package com.vivo.mobilead.player;

/** Told of an ad video's playback: prepared, start, progress, pause, resume, end, error. */
public interface PlayerCallback {
    void onPrepared();

    void onVideoStart();

    void onProgress(long currentMs, long totalMs);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onError(int what, int extra, String message);
}
