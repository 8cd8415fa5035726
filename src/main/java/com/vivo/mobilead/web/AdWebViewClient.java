/*
 * Decides, for each navigation in an ad's web view, whether the view loads the link itself or the
 * link leaves as an ACTION_VIEW intent. Both shouldOverrideUrlLoading overloads, the request-based
 * one and the older string-based one, funnel into handleUrl. When handleUrl returns true, the
 * WebView skips its own load.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

/**
 * The web client of the ad's web views. Web links (http, https) load in the view itself, or in
 * the browser when {@code openInBrowser} is set; a link of another scheme (an app's deep link) is
 * opened in the app that handles it when the ad's web config allows app jumps.
 */
public class AdWebViewClient extends WebViewClient {
    protected final Context context;
    protected final boolean allowAppJump;
    protected final boolean openInBrowser;
    protected final AdItem adItem;

    public AdWebViewClient(Context context, WebView webView, View clickView, boolean allowAppJump, boolean openInBrowser) {
        this(context, webView, clickView, allowAppJump, openInBrowser, null);
    }

    public AdWebViewClient(Context context, WebView webView, View clickView, boolean allowAppJump, boolean openInBrowser, AdItem adItem) {
        this.context = context;
        this.allowAppJump = allowAppJump;
        this.openInBrowser = openInBrowser;
        this.adItem = adItem;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(Uri.parse(url));
    }

    /** True when the link was taken away from the view (opened elsewhere or refused). */
    protected boolean handleUrl(Uri uri) {
        String scheme = uri.getScheme();
        // The scheme check ignores case, and a link with no scheme counts as non-web. For example,
        // a market: link with allowAppJump false returns true, so the view neither loads it nor
        // opens it.
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        if (web && !openInBrowser) {
            return false;
        }
        if (!web && !allowAppJump) {
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work when context is not an Activity. A web link reaches
            // this point only when openInBrowser is set, and it goes out the same way.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app handles the link: the page stays as it is
        }
        return true;
    }
}
