/*
 * Wraps another NativeAd, forwarding nearly every call to it and turning its channel messages into
 * listener callbacks. The constructor registers a DelegateCallback on the wrapped ad when it is a
 * ChannelRegistrar. Each AdMessage then goes through handleStatus, handleVideo and
 * handleCompletion in that order, and the first handler that returns true ends the chain. The
 * handlers read the three listener fields: setAdListener fills statusListener, bindToContainer
 * fills videoListener, and completionCallback is assigned directly. A handler whose listener is
 * null returns false, so the message falls through to the next one.
 */
package ad.sdk.bridge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ad.sdk.lib.client.bridge.widget.AdContainerLayout;
import app.splash.config.SplashAdParams;
import app.channel.callback.AdMessage;
import app.channel.callback.ChannelCallback;
import app.channel.callback.ChannelRegistrar;
import app.channel.listener.CompletionCallback;
import gdt.util.AdErrorFactory;

import java.util.List;
import java.util.Map;

public class AdDelegate implements NativeAd {
    /**
     * Set only by the constructor; every forwarding method dereferences it, so a null delegate
     * makes those calls throw NullPointerException.
     */
    public NativeAd nativeAd;
    /**
     * While null, handleStatus returns false at once and status messages fall through to the video
     * and completion handlers.
     */
    public AdStatusListener statusListener;
    /**
     * Stored before the wrapped bind runs, so video messages sent during that bind already find a
     * listener.
     */
    public AdVideoListener videoListener;
    /**
     * No setter assigns it in this class; it is consulted only for message type 304.
     */
    public CompletionCallback completionCallback;

    @Override
    public void bindToContainer(AdContainerView adContainerView, SplashAdParams splashAdParams, AdVideoListener adVideoListener) {
        this.videoListener = adVideoListener;
        this.nativeAd.bindToContainer(adContainerView, splashAdParams, adVideoListener);
    }

    @Override
    public void destroy() {
        this.nativeAd.destroy();
    }

    @Override
    public String getDesc() {
        return this.nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return this.nativeAd.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return this.nativeAd.getImgUrl();
    }

    @Override
    public String getTitle() {
        return this.nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        return this.nativeAd.isValid();
    }

    @Override
    public int getErrorCode() {
        return this.nativeAd.getErrorCode();
    }

    @Override
    public void onEvent(int event) {
        this.nativeAd.onEvent(event);
    }

    @Override
    public int getPlatform() {
        return this.nativeAd.getPlatform();
    }

    @Override
    public void resume() {
        this.nativeAd.resume();
    }

    @Override
    public void render() {
        this.nativeAd.render();
    }

    @Override
    public void trackImpression() {
    }

    @Override
    public Map<String, Object> getExtras() {
        return this.nativeAd.getExtras();
    }

    @Override
    public List<String> getImpressionUrls() {
        return this.nativeAd.getImpressionUrls();
    }

    @Override
    public int getAdType() {
        return this.nativeAd.getAdType();
    }

    @Override
    public void setIndex(int index) {
        this.nativeAd.setIndex(index);
    }

    @Override
    public int getMaterialType() {
        return this.nativeAd.getMaterialType();
    }

    @Override
    public int getActionType() {
        return this.nativeAd.getActionType();
    }

    @Override
    public boolean isVideo() {
        return this.nativeAd.isVideo();
    }

    @Override
    public void addToContainer(Context context, AdContainerLayout container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        this.nativeAd.addToContainer(context, container, params, clickableViews);
    }

    @Override
    public void show() {
        this.nativeAd.show();
    }

    @Override
    public void setMuted(boolean muted) {
        this.nativeAd.setMuted(muted);
    }

    @Override
    public void setAdListener(AdStatusListener listener) {
        // Only stored, not passed to the wrapped ad, so status events reach the listener solely
        // through channel messages routed by DelegateCallback.
        this.statusListener = listener;
    }

    public AdDelegate(NativeAd delegate) {
        this.nativeAd = delegate;
        // Delegates that are not ChannelRegistrar get no callback, and then none of the listener
        // fields here ever receive events.
        if (delegate instanceof ChannelRegistrar) {
            ((ChannelRegistrar) delegate).setChannelCallback(new DelegateCallback());
        }
    }

    public class DelegateCallback implements ChannelCallback {
        public DelegateCallback() {
        }

        // Dispatches a message to the status, video and completion handlers in turn until one consumes it.
        @Override
        public void onChannel(AdMessage msg) {
            // Example: a type 201 message hits the default branch in handleStatus, which returns
            // false, and then handleVideo calls onVideoLoaded with its Integer payload.
            if (AdDelegate.handleStatus(AdDelegate.this, msg)) {
                return;
            }
            if (AdDelegate.handleVideo(AdDelegate.this, msg)) {
                return;
            }
            AdDelegate.handleCompletion(AdDelegate.this, msg);
        }
    }

    /**
     * Returns true for every type it knows, even when a payload is missing, so such messages never
     * reach the later handlers.
     */
    public static boolean handleStatus(AdDelegate adDelegate, AdMessage adMessage) {
        if (adDelegate.statusListener == null) {
            return false;
        }
        switch (adMessage.getType()) {
            case 103:
                adDelegate.statusListener.onADExposed();
                return true;
            case 105:
                // For type 105, a ViewAdListener gets onViewReady with the View payload instead of
                // onADClicked; other listeners get onADClicked.
                if (adDelegate.statusListener instanceof ViewAdListener) {
                    View adView = adMessage.getPayload(View.class);
                    ((ViewAdListener) adDelegate.statusListener).onViewReady(adView);
                    return true;
                }
                adDelegate.statusListener.onADClicked();
                return true;
            case 107:
                Integer errorCode = adMessage.getPayload(Integer.class);
                // A null error code still counts as consumed, so no callback fires and the chain
                // stops.
                if (errorCode != null) {
                    adDelegate.statusListener.onADError(AdErrorFactory.createError(errorCode));
                    return true;
                }
                return true;
            case 111:
                adDelegate.statusListener.onADStatusChanged();
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps types 201 to 211 one-to-one onto video callbacks; only 201 and 207 read an Integer
     * payload, which is null-checked before unboxing.
     */
    public static boolean handleVideo(AdDelegate delegate, AdMessage msg) {
        if (delegate.videoListener == null) {
            return false;
        }
        switch (msg.getType()) {
            case 201:
                Integer duration = msg.getPayload(Integer.class);
                // The payload is unboxed as the loaded duration, so the null check prevents a
                // NullPointerException.
                if (duration != null) {
                    delegate.videoListener.onVideoLoaded(duration);
                    return true;
                }
                return true;
            case 202:
                delegate.videoListener.onVideoStart();
                return true;
            case 203:
                delegate.videoListener.onVideoResume();
                return true;
            case 204:
                delegate.videoListener.onVideoPause();
                return true;
            case 205:
                delegate.videoListener.onVideoStop();
                return true;
            case 206:
                delegate.videoListener.onVideoCompleted();
                return true;
            case 207:
                Integer errorCode = msg.getPayload(Integer.class);
                if (errorCode != null) {
                    delegate.videoListener.onVideoError(AdErrorFactory.createError(errorCode));
                    return true;
                }
                return true;
            case 208:
                delegate.videoListener.onVideoClicked();
                return true;
            case 209:
                delegate.videoListener.onVideoInit();
                return true;
            case 210:
                delegate.videoListener.onVideoReady();
                return true;
            case 211:
                delegate.videoListener.onVideoLoading();
                return true;
            default:
                return false;
        }
    }

    /**
     * Last step of the chain; onChannel ignores its return value, so unmatched messages are
     * silently dropped.
     */
    public static boolean handleCompletion(AdDelegate delegate, AdMessage msg) {
        if (delegate.completionCallback != null && msg.getType() == 304) {
            delegate.completionCallback.onComplete();
            return true;
        }
        return false;
    }
}
