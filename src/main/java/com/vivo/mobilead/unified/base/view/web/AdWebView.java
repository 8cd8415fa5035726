/*
 * A CommonWebView with a transparent background, brought in front of its siblings when it is
 * created, that can expose a JavaScript bridge and loads ad pages through an AdWebViewClient which
 * reports load errors. setLightComponentsListener adds the bridge, and loadAd stores the ad,
 * copies its cookie setting and installs the client.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class AdWebView extends CommonWebView implements S9View {
    private AdItem adModel;
    private LightComponentsListener listener;
    private String defaultTitle = StringDecoder.decode(new byte[]{}, 221);
    private String defaultDesc = StringDecoder.decode(new byte[]{}, 247);
    private String fallbackTag = StringCrypto.decodeString(new byte[]{}, 37);

    /**
     * Static accessor that lets the anonymous client read the ad stored on this view.
     */
    public static AdItem getAdModel(AdWebView webView) {
        return webView.adModel;
    }

    public AdWebView(Context context) {
        super(context, false);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // A null listener adds no bridge, and a bridge that was added earlier is not removed.
        if (listener != null) {
            addJavascriptInterface(new LightComponentsBridge(getContext(), this, this.listener), StringDecoder.decode(new byte[]{}, 83));
        }
    }

    public void loadAd(final AdItem adModel, final String adId) {
        this.adModel = adModel;
        // A null ad is still stored, but the method returns before any client is set, so no error
        // reporting is installed.
        if (adModel == null) {
            return;
        }
        AdInfo adInfo = adModel.getAdInfo();
        if (adInfo != null) {
            // The cookie flag keeps its previous value when the ad has no AdInfo.
            isCookieAccess = adInfo.isCookieAccess();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getWebClientConfig(), false, adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Each load error reports the stored ad, the adId captured by loadAd, and the
                // fixed arguments 1 and 1.
                AdStatReporter.reportError(AdWebView.getAdModel(AdWebView.this), adId, 1, 1);
            }
        });
    }
}
