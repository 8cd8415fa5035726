/*
 * Receives calls from page JavaScript, each carrying a JSON string, and hands them to one
 * JsBridgeListener. Every exposed method except the empty one parses the string into a JSONObject,
 * wraps it in a WebResourceInfo and calls the matching listener method. With no listener set,
 * nothing is parsed and the call is dropped. Parse failures are logged and not passed on, so the
 * page gets no reply from this class.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * One method per page action; each receives the page's parsed payload.
     */
    public interface JsBridgeListener {

        void onRequestVideoCallback(WebResourceInfo info);

        void onGetAdsData(WebResourceInfo info);

        void onRegisterVisibilityStateChange(WebResourceInfo info);

        void onRegisterVideoStateChange(WebResourceInfo info);

        void onCloseWebview(WebResourceInfo info);

        void onAdsConvert(WebResourceInfo webResourceInfo);

        void onSetVideoState(WebResourceInfo info);

        void onSendTrack(WebResourceInfo info);
    }

    /**
     * Null until set, and cleared by AdWebView.destroyView, which makes every bridge call do
     * nothing.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * Catches any Exception, so a failure inside the listener is logged too. The other methods
     * catch only JSONException, and any other exception thrown by their listeners leaves the
     * method.
     */
    @JavascriptInterface
    public void getAdsData(String payload) {
        try {
            if (listener != null) {
                listener.onGetAdsData(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 11),
                    StringDecoder.decode(new byte[]{}, 60), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String payload) {
        try {
            if (listener != null) {
                listener.onRequestVideoCallback(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 40),
                    StringCrypto.decodeString(new byte[]{}, 77), e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String payload) {

    }

    /**
     * AdWebView's listener only queues the play or pause work, so this call returns to the page's
     * thread right away.
     */
    @JavascriptInterface
    public void setVideoState(String payload) {
        try {
            if (listener != null) {
                listener.onSetVideoState(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 222),
                    StringCrypto.decodeString(new byte[]{}, 118), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String payload) {
        try {
            if (listener != null) {
                listener.onRegisterVisibilityStateChange(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringCrypto.decodeString(new byte[]{}, 176),
                    StringDecoder.decode(new byte[]{}, 36), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String payload) {
        try {
            if (listener != null) {
                listener.onRegisterVideoStateChange(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 221),
                    StringDecoder.decode(new byte[]{}, 199), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String payload) {
        try {
            if (listener != null) {
                listener.onCloseWebview(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 211),
                    StringCrypto.decodeString(new byte[]{}, 79), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String payload) {
        try {
            if (listener != null) {
                listener.onAdsConvert(new WebResourceInfo(new JSONObject(payload)));
            }
        } catch (JSONException e) {
            LogUtil.error(StringCrypto.decodeString(new byte[]{}, 53),
                    StringCrypto.decodeString(new byte[]{}, 247), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(final String payload) {
        try {
            if (listener != null) {
                listener.onSendTrack(new WebResourceInfo(new JSONObject(payload)));

            }
        } catch (JSONException e) {
            LogUtil.error(
                    StringCrypto.decodeString(new byte[]{}, 199),
                    StringDecoder.decode(new byte[]{}, 137), e);
        }
    }
}
