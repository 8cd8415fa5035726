/*
 * Gives the app start, play, pause, completion, error and cache notices for an ad video, with
 * errors wrapped as VivoAdError.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Told of an ad video's playback, for the app that shows the ad. */
public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoCached();
}
