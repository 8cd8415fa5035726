/*
 * Hosts an ad page in a web view and links it to a native video player in both directions. loadAd
 * installs two pieces: a page client that records whether the load succeeded, and a JsBridge whose
 * listener stores the callback identifiers the page registers for visibility, progress and an end
 * threshold. Player events and visibility changes become VideoEvent objects. evaluateJs sends them
 * back to the page by posting the script call on this view's handler. Page requests to play,
 * pause, close or convert go to the VideoBridge and AdsConvertListener set by the host, and
 * destroyView drops these links.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.PlayerListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadDispatcher;
import com.vivo.mobilead.web.AdWebViewClient;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the player listener that feeds playback events into the page, and as the view whose
 * visibility the page can follow.
 */
public class AdWebView extends CommonWebView implements S2View, PlayerListener {

    /**
     * Lets the page drive the native player: onSetVideoState maps page requests to onPlay or
     * onPause, and onCloseWebview maps to release.
     */
    public interface VideoBridge {

        void onPlay();

        void onPause();

        void release();
    }
    /**
     * Tells the host whether the ad should show. show is true only when the page sends type 0, and
     * the config carries this view.
     */
    public interface AdsConvertListener {
        void onAdsStateChanged(boolean show, AdConfig adConfig);
    }

    /**
     * Set when the page client reports that the page finished loading, and reset on each loadAd.
     */
    private boolean pageLoaded;

    /**
     * Set once the ad content has been handed to the page; isReady needs both this flag and
     * pageLoaded.
     */
    private boolean dataReady;

    /**
     * Set on a page load error or when the ad content cannot be parsed as JSON; nothing in this
     * class sets it back to false.
     */
    private boolean loadError;

    /**
     * Last visibility sent to the page, so each change is reported only once; it starts false.
     */
    private boolean visibleState;

    /**
     * Callback the page registered for visibility changes; loadAd clears it, so each new page must
     * register again.
     */
    private String visibilityCallback;

    /**
     * Callback for player state and progress; player events are dropped while it is null.
     */
    private String progressCallback;

    /**
     * Callback that fires once when playback reaches progressThreshold.
     */
    private String endCallback;

    /**
     * Created in the field initializer, so it posts to the looper of the thread that constructs
     * this view; evaluateJs runs every script through it.
     */
    private Handler handler = new Handler();

    /**
     * Latest player position, -1 until the first progress event; pause, resume, completion and
     * error events reuse it.
     */
    private long lastProgress = -1;

    /**
     * Position at which the end callback fires; a value of 0 or less turns the end callback off.
     */
    private long progressThreshold;

    /**
     * Keeps the end callback to one firing per request; it is cleared when the page sends the
     * request again.
     */
    private boolean endReported;

    private JsBridge jsBridge;
    private VideoBridge videoBridge;
    private AdsConvertListener adsConvertListener;

    private String jsObjectName = StringDecoder.decode(new byte[]{}, 245);
    private String defaultTag = StringCrypto.decodeString(new byte[]{}, 32);
    private String defaultKey = StringDecoder.decode(new byte[]{}, 46);

    public AdWebView(Context context, boolean isVideoWeb) {
        super(context, isVideoWeb);
    }

    public boolean isLoadError() {
        return loadError;
    }

    /**
     * True only after the page finished loading and its ad data request succeeded, in either
     * order.
     */
    public boolean isReady() {
        return pageLoaded && dataReady;
    }

    /**
     * Detaches the view from its parent and clears the bridge listener, so later bridge calls from
     * the page do nothing; the host listeners are dropped as well.
     */
    public void destroyView() {
        ViewParent parent = getParent();
        if(parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }

        if(jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        adsConvertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View rootView = this;
        boolean isVisible = rootView.getVisibility() == View.VISIBLE
                && rootView.hasWindowFocus()
                && rootView.getWindowVisibility() == VISIBLE
                && this.isAttachedToWindow();
        if (isVisible != visibleState) {
            visibleState = isVisible;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View rootView = this;
        boolean isVisible = rootView.getVisibility() == View.VISIBLE
                && rootView.hasWindowFocus()
                && rootView.getWindowVisibility() == VISIBLE
                && this.isAttachedToWindow();
        if (isVisible != visibleState) {
            visibleState = isVisible;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean isVisible = this.getVisibility() == View.VISIBLE
                && this.hasWindowFocus()
                && this.getWindowVisibility() == VISIBLE
                && this.isAttachedToWindow();
        if (isVisible != visibleState) {
            visibleState = isVisible;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean isVisible = this.getVisibility() == View.VISIBLE
                && this.hasWindowFocus()
                && this.getWindowVisibility() == VISIBLE
                && this.isAttachedToWindow();
        if (isVisible != visibleState) {
            visibleState = isVisible;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the reported visibility, which belongs to changedView, either this view or an
        // ancestor, instead of this view's own getVisibility.
        boolean isVisible = visibility == View.VISIBLE
                && this.hasWindowFocus()
                && this.getWindowVisibility() == VISIBLE
                && this.isAttachedToWindow();
        if (isVisible != visibleState) {
            visibleState = isVisible;
            dispatchVisibility(visibleState);
        }
    }

    public void setJSVideoBridge(VideoBridge bridge) {
        this.videoBridge = bridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        this.adsConvertListener = listener;
    }

    /**
     * Sends VISIBLE or INVISIBLE to the registered callback. Before registration, or after loadAd
     * clears it, the change is dropped, but visibleState has still been updated.
     */
    private void dispatchVisibility(boolean visible) {
        if(visibilityCallback == null) {
            return;
        }
        VideoEvent event = new VideoEvent();
        event.setCallback(visibilityCallback);
        event.setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.VisibilityInfo(visible ? VideoEvent.VisibleState.VISIBLE : VideoEvent.VisibleState.INVISIBLE).build()));
        event.setTarget(VideoEvent.Target.CALLBACK);
        evaluateJs(event);
    }

    /**
     * Returns without doing anything when the item or its web info is null. Only pageLoaded and
     * visibilityCallback are reset here; dataReady, loadError and the progress and end callbacks
     * keep their values from any earlier load.
     */
    public void loadAd(final AdItem adItem, final String localPos) {
        if(adItem == null || adItem.getWebInfo() == null) {
            return;
        }
        // Copies the item's cookie setting into the inherited flag before the page loads.
        isCookieAccess = adItem.getAdConfig().isCookieAccess();
        pageLoaded = false;
        visibilityCallback = null;
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(this.getContext(), AdWebView.this, AdWebView.this, adItem.getWebViewConfig(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page loaded; isReady also waits for dataReady.
                pageLoaded = true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Records the failure and reports a load error stat for this item and position.
                loadError = true;

                AdStatReporter.report(adItem, localPos, 4, 2);
            }
        });

        // Creates a new bridge for each load; its listener closes over adItem and localPos.
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void onRequestVideoCallback(WebResourceInfo info) {
                // 进度回调
                endReported = false;
                // Stores the threshold from the payload and the end callback. Clearing endReported
                // lets the new request fire once in onVideoProgress.
                progressThreshold = JsonParserUtil.getLong(
                        StringDecoder.decode(new byte[]{}, 30),
                        info.getPayload());
                endCallback = info.getUrl();
            }

            @Override
            public void onRegisterVisibilityStateChange(WebResourceInfo info) {
                // Replaces any earlier visibility callback; the current state is not sent until it
                // next changes.
                visibilityCallback = info.getUrl();
            }

            @Override
            public void onAdsConvert(final WebResourceInfo info) {
                // Handed to ThreadDispatcher instead of running on the bridge thread that
                // delivered the call.
                ThreadDispatcher.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject payload = info.getPayload();
                        // Type 0 means show. Any other value, including whatever the parser
                        // returns for a missing key, means hide.
                        int type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 173), payload);
                        if(adsConvertListener != null) {
                            adsConvertListener.onAdsStateChanged(type == 0, new AdConfig().setView(AdWebView.this));
                        }
                    }
                });

            }

            @Override
            public void onRegisterVideoStateChange(WebResourceInfo info) {
                // Player events go to this callback from now on.
                progressCallback = info.getUrl();
            }

            @Override
            public void onCloseWebview(WebResourceInfo info) {
                // The release runs through ThreadDispatcher, as the convert and video state
                // requests do.
                ThreadDispatcher.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if(videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onGetAdsData(WebResourceInfo info) {
                String adContent;
                JSONObject jsonObject = null;
                try {
                    JSONObject data = new JSONObject();
                    // If the web info is absent, this yields an empty string, which JSONObject
                    // rejects, so the page gets a failure.
                    adContent = adItem.getWebInfo() != null ? adItem.getWebInfo().getContent() : "";
                    // The ad content is parsed and nested under one key, so the page receives an
                    // object rather than the raw string.
                    data.put(StringDecoder.decode(new byte[]{}, 239), new JSONObject(adContent));
                    jsonObject = data;
                } catch (JSONException e) {
                    // an unparsable ad payload is reported to the page as a failure below
                }
                VideoEvent event;
                // Success sends the data and sets dataReady. Failure sends a FAILURE event with no
                // payload and sets loadError, so isReady stays false.
                if(jsonObject != null) {
                    event = new VideoEvent().setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, jsonObject)).setTarget(VideoEvent.Target.CALLBACK).setCallback(info.getUrl());
                    evaluateJs(event);
                    dataReady = true;
                } else {
                    event = new VideoEvent().setPayload(new VideoEvent.EventPayload(VideoEvent.Category.FAILURE, null)).setTarget(VideoEvent.Target.CALLBACK).setCallback(info.getUrl());
                    evaluateJs(event);
                    loadError = true;
                }
            }

            @Override
            public void onSendTrack(final WebResourceInfo info) {
                JSONObject payload = info.getPayload();

                // Reads the track URL and an optional nested object from the payload; a missing
                // object is sent as an empty string.
                String url = JsonParserUtil.getString(StringCrypto.decodeString(new byte[]{}, 85), payload);

                JSONObject cameraData = JsonParserUtil.getObject(StringCrypto.decodeString(new byte[]{}, 99), payload);
                String camera = "";
                if(cameraData != null) {
                    camera = cameraData.toString();
                }
                // Reported as a JS track click for this item and position; the two trailing
                // arguments stay null.
                AdEventReporter.report(adItem, AdConstants.ClickType.JS_TRACK, localPos, url, camera, null, null);
            }

            @Override
            public void onSetVideoState(WebResourceInfo info) {
                ThreadDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject payload = info.getPayload();
                        // Defaults to -1 when the key is absent. 0 pauses, 1 plays, and every
                        // other value is ignored.
                        int playState = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 227), payload, -1);
                        if(playState == 0) {
                            if(videoBridge != null) {
                                videoBridge.onPause();
                            }
                        } else if(playState == 1) {
                            if(videoBridge != null) {
                                videoBridge.onPlay();
                            }
                        }
                    }
                });
            }
        });
        // Added before loadUrl because an added interface is visible only to pages loaded after it
        // is added.
        addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 214));
        loadUrl(adItem.getWebInfo().getUrl());
    }

    /**
     * Posts to handler, so evaluateJavascript runs on the handler's thread no matter which thread
     * sent the event; a null event is ignored. The event JSON is wrapped between two fixed
     * strings, and the script's result is not read.
     */
    public void evaluateJs(final VideoEvent evt) {
        if(evt != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdWebView.this.evaluateJavascript(StringDecoder.decode(new byte[]{}, 209) + evt.toJson()
                            + StringDecoder.decode(new byte[]{}, 131), null);
                }
            });
        }
    }

    @Override
    public void onVideoBuffer(int percent) {

    }

    @Override
    public void onVideoCompletion() {
        // Completion, error and pause report lastProgress, which is -1 if no progress event has
        // arrived yet.
        if(progressCallback != null) {
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.COMPLETE, lastProgress).build())).setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
        if(progressCallback != null) {
            // Sent under the SUCCESS category with the ERROR event type, so the page tells it
            // apart only by type.
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.ERROR, lastProgress).build())).setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoPause() {
        if(progressCallback != null) {
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.PAUSE, lastProgress).build())).setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // The position is saved even when no progress callback is registered, so later pause or
        // completion events carry it.
        lastProgress = position;
        if(progressCallback != null) {
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.PLAYING, position).build())).setCallback(progressCallback));
        }
        // Fires the end callback once, when the position first reaches the threshold. Example:
        // with a threshold of 5000 and progress of 4000, 5200 and 6000, it is sent at 5200 only.
        if(!endReported && endCallback != null && progressThreshold > 0 && position >= progressThreshold) {
            endReported = true;
            evaluateJs(new VideoEvent().setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, null)).setCallback(endCallback).setTarget(VideoEvent.Target.CALLBACK));
        }
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoResume() {
        // Resume sends PLAYING with lastProgress, while start always reports 0.
        if(progressCallback != null) {
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.PLAYING, lastProgress).build())).setCallback(progressCallback));
        }
    }

    @Override
    public void onVideoStart() {
        if(progressCallback != null) {
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.PLAYING, 0).build())).setCallback(progressCallback));
        }
    }

    @Override
    public void sendStopEvent() {
        if(progressCallback != null) {
            // Stop reports position 0 with the STOP type, not lastProgress.
            evaluateJs(new VideoEvent().setTarget(VideoEvent.Target.CALLBACK).setPayload(new VideoEvent.EventPayload(VideoEvent.Category.SUCCESS, new VideoEvent.ProgressInfo(VideoEvent.EventType.STOP, 0).build())).setCallback(progressCallback));
        }
    }
}
