/*
 * Hosts a video player view inside a native express ad container and relays its playback events.
 * The constructor adds the player as a child, attaches the event listener and may mute it, so
 * events start flowing only after construction. The ad, position and request ids and the bidding
 * flag are kept from the constructor for the start report. Start, pause, completion and error
 * reach the media listener, when one is set, while the other player events are ignored.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.mobilead.parser.BaseParser.ReportCode;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.CheckUtils;

import app.crypto.StringCrypto;
import ad.sdk.bridge.AdData;
import ad.sdk.bridge.VideoEventListener;
import gdt.util.ErrorInfo;

public class NativeExpressVideoView extends VivoNativeExpressView {

    private String adId;
    private String positionId;
    private String requestId;
    private boolean bidding;

    private AdData videoPlayer;

    public NativeExpressVideoView(Context context, AdData videoPlayer, String adId, String positionId, String requestId,IBidding bidding) {
        super(context, null, bidding);
        this.videoPlayer = videoPlayer;
        this.adId = adId;
        this.positionId = positionId;
        this.requestId = requestId;
        // The flag is true whenever any IBidding object is passed, whatever it contains; it is
        // sent along with the start report.
        this.bidding = bidding != null;

        // With a null player the view stays empty and no listener is attached.
        if (videoPlayer != null) {
            setBackgroundColor(Color.WHITE);
            addView(videoPlayer, new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            // The listener field is initialised before this constructor body runs, so a non-null
            // listener is attached here.
            videoPlayer.setVideoPlayerListener(videoListener);
            // Mode 100 starts the player muted
            if (CheckUtils.getPlayMode(context) == 100) {
                videoPlayer.mute();
            }
        }
    }

    @Override
    public void destroy() {
        // Releases only the player; the container itself is not torn down here.
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
    }

    private VideoEventListener videoListener = new VideoEventListener() {
        @Override
        public void onVideoInit(AdData player) {

        }

        @Override
        public void onVideoCached(AdData player) {

        }

        @Override
        public void onVideoReady(AdData player, long id) {

        }

        @Override
        public void onVideoStart(AdData player) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // The report is sent on every start, even when no media listener is set.
            AdStatReporter.report(StringCrypto.decodeString(new byte[] {}, 74), String.valueOf(ReportCode.VIDEO_START), adId, positionId, requestId, 1, bidding);
        }

        @Override
        public void onVideoPause(AdData player) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoLoading(AdData player) {

        }

        @Override
        public void onVideoComplete(AdData player) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(AdData player, ErrorInfo errorInfo) {
            if (mediaListener != null) {
                // Falls back to code -1 with an empty message when the player gives no error
                // details; no error object is built when no listener is set.
                VivoAdError error = new VivoAdError(-1, "");
                if (errorInfo != null) {
                    error = new VivoAdError(errorInfo.getCode(), errorInfo.getMessage());
                }

                mediaListener.onVideoError(error);
            }
        }

        @Override
        public void onVideoPageOpen(AdData player) {

        }

        @Override
        public void onVideoPageClose(AdData player) {

        }
    };

}
