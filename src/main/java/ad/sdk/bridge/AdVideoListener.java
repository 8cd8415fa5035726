/*
 * Callback interface for the video lifecycle of a self-render native ad, from init and loading
 * through play, pause and completion to errors and clicks.
 */
package ad.sdk.bridge;

import gdt.util.ErrorInfo;

/**
 * Video events of a self-render native ad, as AdDelegate hands them on.
 */
public interface AdVideoListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(ErrorInfo error);

    void onVideoStop();

    void onVideoClicked();
}
