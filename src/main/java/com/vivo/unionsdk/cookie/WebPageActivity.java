/*
 * Hosts a full-screen WebView page used for the SDK's login and payment flows, built and driven
 * through BaseActivity's lifecycle hooks. onCreate builds the layout, configures the WebView,
 * reads the mode and start URL from params, and then calls loadPage, which attaches the JsBridge
 * only for URLs that pass isWhitelisted. Navigation callbacks keep currentUrl pointing at the page
 * on screen, and each bridge method checks that URL again before acting. The page reports login
 * success and payment results through the bridge. On destroy, reportOnExit uses mode and loggedIn
 * to report a login failure or end a payment that is still running.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class WebPageActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorView;
    /**
     * Set only by the bridge's login callback; reportOnExit reads it to decide whether a login
     * page closed without success.
     */
    private boolean loggedIn;
    /**
     * Stays -1 unless parseMode reads a number; 0 selects the login exit path and 1 the payment
     * exit path in reportOnExit, and any other value reports nothing.
     */
    private int mode = -1;
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread while
     * navigation callbacks write it on the UI thread; every bridge guard reads it.
     */
    private volatile String currentUrl;
    /**
     * The start URL with its extra parameter appended; the logout callback reuses it for stats
     * reporting.
     */
    private String loadedUrl;
    /**
     * Set by a bridge request to clear history on the next page; doUpdateVisitedHistory consumes
     * it once.
     */
    private boolean clearHistoryPending;
    /**
     * Set from launch params in onCreate; when true, pressing back with no WebView history kills
     * the process.
     */
    private boolean killProcessOnBack = false;

    public WebPageActivity(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Must run before setupWebView, which dereferences the webView created here. The error view is
     * added after the WebView so it draws on top and covers the page while visible.
     */
    private void setupLayout() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, webViewParams);

        errorView = new TextView(activity);
        final RelativeLayout.LayoutParams errorViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(errorView, errorViewParams);

        errorView.setText(StringCrypto.decodeString(new byte[]{}, 230));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);

        // While the error view is showing, every touch is consumed so the hidden page gets
        // nothing; on ACTION_UP the error view is hidden and the page reloaded, which makes a tap
        // act as retry.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    errorView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });

        // A 2dp horizontal bar along the top; onProgressChanged feeds it and the page callbacks
        // show and hide it.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progressBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 2f)));
        // Runs after onCreate's requestWindowFeature, because Android requires window features to
        // be requested before content is set.
        activity.setContentView(layout);
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The later setCacheMode call below overrides this one, so pages load with LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.decodeString(new byte[]{}, 209));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes these interface names before any page loads so no object is exposed under them;
        // the SDK's own bridge is added only in loadPage.
        webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 60));
        webView.removeJavascriptInterface(StringCrypto.decodeString(new byte[]{}, 86));
        webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 131));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                LOG.d(StringDecoder.decodeString(new byte[]{}, 157), StringCrypto.decodeString(new byte[]{}, 143) + url);

                if (URLUtil.isNetworkUrl(url)) { // handle normal http
                    // This check uses DomainWhitelist, not isWhitelisted. A URL that fails it is
                    // still loaded by the WebView, and currentUrl is updated so later bridge calls
                    // are checked against it.
                    if (!DomainWhitelist.isWhitelistedUrl(url)) {
                        LOG.e(StringCrypto.decodeString(new byte[]{}, 100),
                                StringDecoder.decodeString(new byte[]{}, 52));
                        currentUrl = url;
                        return false;
                    }

                    currentUrl = url;

                    String webViewUrl = view.getUrl();
                    LOG.d(StringCrypto.decodeString(new byte[]{}, 1), StringDecoder.decodeString(new byte[]{}, 191) + webViewUrl);
                    // On the first navigation the view has no URL yet, so there is no previous
                    // page to send in the extra header.
                    if (TextUtils.isEmpty(webViewUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        try {
                            // The extra header carries the current page's URL reduced by
                            // getPureUrl; if that throws, the page is loaded without the header.
                            String pureWebViewUrl = UrlHelpers.getPureUrl(view.getUrl());
                            params.put(StringDecoder.decodeString(new byte[]{}, 4), pureWebViewUrl);
                            view.loadUrl(url, params);
                        } catch (Exception e) {
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 113), StringDecoder.decodeString(new byte[]{}, 15), e);
                            view.loadUrl(url);
                        }
                    }

                    return true;
                }

                // Any scheme that is not http or https is passed to another app through an Intent;
                // if no activity takes it, the failure is logged and the navigation is still
                // consumed.
                String action = StringDecoder.decodeString(new byte[]{}, 84);
                try {
                    activity.startActivity(new Intent(action, Uri.parse(url)));
                } catch (Exception e) {
                    LOG.d(StringCrypto.decodeString(new byte[]{}, 184), e.getMessage());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String finishUrl = StringDecoder.decodeString(new byte[]{}, 138) + url;
                LOG.d(StringCrypto.decodeString(new byte[]{}, 182), finishUrl);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures replace the page and show the error view; failed
                // subresources such as images leave the page as it is.
                if (request.isForMainFrame()) {
                    view.loadUrl(StringDecoder.decodeString(new byte[]{}, 223));
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isRedirect) {
                super.doUpdateVisitedHistory(view, url, isRedirect);
                currentUrl = url;

                // Clearing here, after the new entry is committed, keeps the new page and drops
                // everything before it. This is the deferred path of the bridge's clearHistory.
                if (clearHistoryPending && webView != null) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Called first in onDestroy. Mode 0 with no successful login reports result code 1 with no
     * account data. Mode 1 ends a payment that is still marked as paying. Mode -1 does nothing.
     */
    private void reportOnExit() {
        if (mode == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            if (VivoPayManager.getInstance().isPaying()) {
                VivoPayManager.getInstance().finishPay(activity);
            }
        }
    }

    /**
     * Exposed to page JavaScript by loadPage. Its methods run off the UI thread, so each re-checks
     * currentUrl with isWhitelisted and reports any Throwable instead of letting it reach the
     * WebView. close is the one method with no URL check.
     */
    public class JsBridge {
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(StringDecoder.decodeString(new byte[]{}, 0), StringCrypto.decodeString(new byte[]{}, 40));
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                CookieUtils.clearAllCookies();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int mode) {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                // Mode 0 clears now. WebView methods must run on the UI thread, so the call is
                // posted. Any other mode defers the clear until doUpdateVisitedHistory sees the
                // next navigation.
                if (mode == 0) { // on current page
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else { // on next page
                    clearHistoryPending = true;
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String antiAddictionRule, boolean ruleEnabled) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 107), StringCrypto.decodeString(new byte[]{}, 238));
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                AntiAddictionManager.getInstance().handleAntiAddiction(activity.getApplicationContext(), antiAddictionRule, ruleEnabled);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String info) {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                CookieUtils.syncCookie(activity, info);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int status) {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                // Only status 1 counts as a logout. Calling clearAllCookie checks the whitelist
                // again, and stats are reported against the original start URL.
                if (status != 1) {
                    return;
                }

                clearAllCookie();
                if (webView == null) {
                    return;
                }
                CookieUtils.reportStats(activity, loadedUrl);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String info) {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                // Set before the UI task so that finish, and then onDestroy, do not also report a
                // login failure.
                loggedIn = true;
                // The cookie is read on this thread before the page can be torn down, then passed
                // to the worker task that stores it with the parsed account.
                final String cookie = CookieUtils.getCookie(currentUrl);
                final PluginInfo pluginInfo = CookieUtils.parseOrderInfo(info);
                AccountManager.getInstance().setPluginInfo(pluginInfo);
                PluginRegistry.getInstance().register(packageName, pluginInfo, null);
                // The login result and order info go out on the UI thread before finish, so
                // listeners are notified while this activity still exists.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().notifyLoginResult(0, pluginInfo, -1);
                        VivoPayManager.getInstance().setOrderInfo(info);
                        finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(activity).saveAccount(pluginInfo, cookie);
                    }
                });
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int level, String orderNumber, String data) {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                VivoPayManager.getInstance().setPayResult(level, orderNumber, data);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isWhitelisted(currentUrl)) {
                    // An empty string is returned both when the page fails the check and when
                    // lookup throws, so the caller cannot tell the two apart.
                    return "";
                }

                return UnionSdkManager.getInstance().getAccountKey();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String payInfo, String extraInfo) {
            try {
                if (!isWhitelisted(currentUrl)) {
                    return;
                }

                LOG.d(StringDecoder.decodeString(new byte[]{}, 184),
                        StringCrypto.decodeString(new byte[]{}, 100) + payInfo + StringDecoder.decodeString(new byte[]{}, 16) + extraInfo);
                VivoPayManager.getInstance().resumePay(activity);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }
    }

    /**
     * An empty URL does nothing. A URL failing isWhitelisted removes a bridge name and loads
     * nothing, so the activity stays blank. Otherwise the bridge is attached before loading, so it
     * is there when the page's scripts run.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isWhitelisted(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringCrypto.decodeString(new byte[]{}, 150));
            }

            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringCrypto.decodeString(new byte[]{}, 83));
            Map<String, String> extraParameters = new HashMap<String, String>();
            extraParameters.put(StringCrypto.decodeString(new byte[]{}, 49), StringDecoder.decodeString(new byte[]{}, 197));
            // currentUrl is set to the URL with the appended parameter, so the first bridge checks
            // use exactly what was loaded.
            loadedUrl = UrlHelpers.appendParams(url, extraParameters);
            CookieUtils.reportStats(activity, loadedUrl);
            currentUrl = loadedUrl;
            webView.loadUrl(loadedUrl);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupLayout();
        setupWebView();
        // parseMode runs before loadPage, so mode is set whenever the page first calls back.
        parseMode(params.get(StringDecoder.decodeString(new byte[]{}, 64)));
        loadPage(params.get(StringCrypto.decodeString(new byte[]{}, 20)));
        if (!TextUtils.isEmpty(params.get(StringCrypto.decodeString(new byte[]{}, 150)))) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other value,
            // including null, leaves the flag false.
            killProcessOnBack = Boolean.parseBoolean(params.get(StringDecoder.decodeString(new byte[]{}, 53)));
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The WebView's own history is consumed first; the activity closes only when no earlier
        // page remains.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killProcessOnBack) {
            Helpers.killCurrentProcess();
        }
        return super.handleBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView is torn down, while loggedIn and the pay state still reflect the
        // session.
        reportOnExit();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void forcePortrait() {
        try {
            int orientation = activity.getRequestedOrientation();
            // Requests portrait only when it is not already set, which avoids an extra
            // configuration request; failures are logged, not thrown.
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String message = StringDecoder.decodeString(new byte[]{}, 197) + e.getMessage();
            LOG.e(StringCrypto.decodeString(new byte[]{}, 92), message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    /**
     * For example "1" sets mode 1. "abc" throws NumberFormatException, which is logged, and mode
     * keeps its previous value. Null or empty input is skipped.
     */
    private void parseMode(String modeStr) {
        try {
            if (!TextUtils.isEmpty(modeStr)) {
                mode = Integer.valueOf(modeStr);
            }
        } catch (NumberFormatException e) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 80), e.toString());
        }
    }

    private boolean isWhitelisted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] hosts = {};

        final Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        if (userInfo != null) {
            return false;
        }

        final String host = uri.getHost();
        LOG.d(StringDecoder.decodeString(new byte[]{}, 127), StringCrypto.decodeString(new byte[]{}, 75) + host);

        if (host.contains(StringDecoder.decodeString(new byte[]{}, 248))) {
            return false;
        }

        for (int i = 0; i < hosts.length; i++) {
            // This is a suffix match, so an entry also admits any subdomain of it.
            if (host.endsWith(hosts[i])) {
                return true;
            }
        }

        return false;
    }
}
