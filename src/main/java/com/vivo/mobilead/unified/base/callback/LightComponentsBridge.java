package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/**
 * The script interface that an ad's web view hands to its page for the page's light components;
 * it joins the page to the view and its listener. The page-side methods are not known in this
 * tree, so it exposes none yet.
 */
public class LightComponentsBridge {
    private final Context context;
    private final WebView webView;
    private final LightComponentsListener listener;

    public LightComponentsBridge(Context context, WebView webView, LightComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }
}
