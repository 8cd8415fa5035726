/*
 * Callback interface for the video lifecycle of an express ad. Every event names the AdData it
 * concerns, so one listener can serve several loaded ads at once.
 */
package ad.sdk.bridge;

import gdt.util.ErrorInfo;

/**
 * Video events of a loaded express ad, as AdLoader.handleVideoEvent hands them on.
 */
public interface VideoEventListener {
    void onVideoInit(AdData adData);

    void onVideoLoading(AdData adData);

    void onVideoReady(AdData adData, long duration);

    void onVideoCached(AdData adData);

    void onVideoStart(AdData adData);

    void onVideoPause(AdData adData);

    void onVideoComplete(AdData adData);

    void onVideoError(AdData adData, ErrorInfo errorInfo);

    void onVideoPageOpen(AdData adData);

    void onVideoPageClose(AdData adData);
}
