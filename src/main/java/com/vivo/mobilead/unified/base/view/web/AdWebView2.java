/*
 * An ad WebView that loads either an interactive page or a smart H5 page for a bound ad item, and
 * exposes JavaScript bridges through which the page reports events and triggers clicks and
 * downloads. bindAd stores the ad's identifiers, installs bridges and clients through
 * setupWebView, then picks the page by the interactive and smartH5 flags, so setInteract and
 * setSmartH5 must be called before bindAd. In interactive mode, pauseWebView and resumeWebView
 * stop and start a one-second tick on a main-thread handler, and the play and mute state reach the
 * page as loaded script URLs. Bridge clicks share the clickState field, run through download
 * handling or handleAdClick, and end in reportClickEvent. Window focus changes feed the visible
 * flag that isViewable reads.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdPlayInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.request.RequestParams;
import com.vivo.mobilead.unified.base.view.bridge.JsBridgeBase;
import com.vivo.mobilead.util.ActionResult;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdEventTracker;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AppDownloadHelper;
import com.vivo.mobilead.util.AppInstallUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JsScriptUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.ClickHandler;
import com.vivo.mobilead.util.broadcast.ClickListener;
import com.vivo.mobilead.util.broadcast.IntentPayload;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IView measure and layout methods below forward unchanged to the View counterparts, so a
 * virtual-view host can drive this view like any other component.
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {
    private String bridgeNameA = StringCrypto.decodeString(new byte[]{}, 81);
    private String bridgeNameB = StringDecoder.decodeString(new byte[]{}, 100);

    private String bridgeNameC = StringDecoder.decodeString(new byte[]{}, 6);

    /**
     * Passed to AppDownloadHelper.handleDownload on bridge clicks. It stays 1 unless setFrom
     * changes it.
     */
    private int from = 1;

    /**
     * destroy clears and nulls this handler, which is why every use checks for null first.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Ticks the callback every second until the handler is cleared.
    private SafeRunnable visibilityTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onVisibleTick();
            }
            // The task reschedules itself. The chain stops only when removeCallbacksAndMessages
            // runs in pauseWebView, resumeWebView or destroy, or once mainHandler is null.
            if (mainHandler != null) {
                mainHandler.postDelayed(visibilityTask, 1000);
            }
        }
    };

    /**
     * Registered with ClickHandler on each JsBridge click. It forwards the payload only when the
     * view's context is an Activity, so it does nothing in a non-Activity context.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(IntentPayload intentPayload) {
            Context context = getContext();
            if (context instanceof Activity) {
                ClickHandler.handleIntent(intentPayload, adItem, (Activity) context);
            }
        }
    };

    private Context appContext;
    private AdItem adItem;
    /**
     * Starts from the initial visibility and is then overwritten by window focus changes.
     * isViewable combines it with the current visibility.
     */
    private boolean visible;
    private String adSourceId;
    private boolean interactive = false;
    private WebCallback webCallback;
    private int sourceIndex;
    private BackUrlInfo backUrlInfo;
    private int position;
    /**
     * Outcome of the latest bridge click, shared by both streamDownloadApp overloads,
     * handleAdClick and reportClickEvent. A value of -1 marks a click in progress.
     */
    private int clickState;
    /**
     * When interactive is false and this is true (the default), bindAd loads the smart H5 URL.
     */
    private boolean smartH5 = true;
    /**
     * Exposed to the page as a bridge in smart H5 mode. setPreloadFlag writes into it.
     */
    private PreloadHelper preloadHelper = new PreloadHelper();

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        visible = getVisibility() == VISIBLE;
        this.appContext = context;
    }

    /**
     * setupWebView and the branch below both read the mode flags, so they must be set before this
     * call. An interactive ad without an interact URL, or a smart H5 ad with an empty URL, loads
     * nothing.
     */
    public void bindAd(AdItem adItem, String adSourceId, BackUrlInfo backUrlInfo, int position, int sourceIndex) {
        this.adItem = adItem;
        this.backUrlInfo = backUrlInfo;
        this.adSourceId = adSourceId;
        this.sourceIndex = sourceIndex;
        this.position = position;
        setupWebView(getContext(), adItem);
        if (interactive) {
            if (adItem.getInteractInfo() != null && !TextUtils.isEmpty(adItem.getInteractInfo().getUrl())) {
                loadUrl(adItem.getInteractInfo().getUrl());
                // Right after loading, pauseWebView tells the interactive page it is not playing
                // and setMute(false) unmutes it. A later resumeWebView starts the tick.
                pauseWebView();
                setMute(false);
            }
        } else if (smartH5) {
            String url = adItem.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> params = new HashMap<>();
                // Adds one query parameter whose key and value depend on orientation. Parameters
                // are appended only to a non-empty URL.
                if (DensityUtils.getOrientation(appContext) == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(StringDecoder.decodeString(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 110));
                } else {
                    params.put(StringDecoder.decodeString(new byte[]{}, 105), StringCrypto.decodeString(new byte[]{}, 193));
                }
                url = RequestParams.appendParams(url, params);
            }
            // Sets preload flag 1 and loads the smart page URL before the ad URL itself.
            if (!TextUtils.isEmpty(url)) {
                setPreloadFlag(1);
                loadSmartPage();
                loadUrl(url);
            }
        }
    }

    private void setupWebView(Context context, AdItem adItem) {
        // True only for API levels 11 through 18. On those versions, three interface names are
        // removed before any bridge is added.
        boolean isCompat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
        if (isCompat) {
            removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 174));
            removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 5));
            removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 16));
        }
        // Click mode defaults to 1 when the ad has no render info. JsBridge passes it to
        // ClickGuard.allowClick.
        int clickType = 1;
        if (adItem != null && adItem.getRenderInfo() != null) {
            clickType = adItem.getRenderInfo().getClickMode();
        }
        // Interactive mode exposes the anonymous jsBridge. Smart H5 mode exposes a new JsBridge
        // plus the preload helper. With neither flag set, no bridge is added.
        if (interactive) {
            addJavascriptInterface(jsBridge, StringDecoder.decodeString(new byte[]{}, 61));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, clickType), StringDecoder.decodeString(new byte[]{}, 30));
            addJavascriptInterface(preloadHelper, StringCrypto.decodeString(new byte[]{}, 18));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports download start with 0 when isClick() is true and 1 otherwise.
                AdStatReporter.reportDownloadStart(adItem, adSourceId, isClick() ? 0 : 1);
            }
        });
        // Each callback calls the base client first and then forwards to webCallback. Both the
        // network error and the SSL error paths map to onPageError.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adItem) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }

            @Override
            public void onPageCommitVisible(WebView webView, String url) {
                // In smart H5 mode, once the page first becomes visible, a script built from the
                // render info's template and parameters is evaluated with no result callback.
                if (smartH5 && adItem != null && adItem.getRenderInfo() != null) {
                    webView.evaluateJavascript(JsScriptUtil.buildScript(context, adItem.getRenderInfo().getScriptTemplate(), adItem.getRenderInfo().getScriptParams()),null);
                }
            }
        });
    }

    /**
     * Interactive only: removes every pending message on the handler, which stops the tick, and
     * tells the page it is not playing.
     */
    public void pauseWebView() {
        if (interactive) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyInteractState(false);
        }
    }

    /**
     * Clears pending ticks first so repeated resumes never stack two chains. It then schedules the
     * first tick one second out and tells the page it is playing.
     */
    public void resumeWebView() {
        if (interactive) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(visibilityTask, 1000);
            }
            notifyInteractState(true);
        }
    }

    /**
     * Builds a two-field JSON object and wraps it between a StringDecoder prefix and suffix, then
     * loads the result as a URL so the page receives the mute state. A JSONException is only
     * printed, and whatever fields were already set are still sent.
     */
    public void setMute(boolean mute) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringCrypto.decodeString(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 211));
                jsonObject.put(StringDecoder.decodeString(new byte[]{}, 249), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonData = jsonObject.toString();
            String url = StringDecoder.decodeString(new byte[]{}, 72) + jsonData + StringDecoder.decodeString(new byte[]{}, 126);
            loadUrl(url);
        }
    }

    /**
     * Same pattern as setMute, with the boolean field carrying whether the page should consider
     * itself playing.
     */
    public void notifyInteractState(boolean playing) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decodeString(new byte[]{}, 4), StringCrypto.decodeString(new byte[]{}, 156));
                jsonObject.put(StringDecoder.decodeString(new byte[]{}, 108), playing);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonData = jsonObject.toString();
            String url = StringCrypto.decodeString(new byte[]{}, 88) + jsonData + StringCrypto.decodeString(new byte[]{}, 242);
            loadUrl(url);
        }
    }

    /**
     * Returns without reporting when no ad is bound. The tracker gets -999 for all eight
     * coordinates, the config's touch points are set to -999 too, and setPosition(1) overwrites
     * the position the caller set.
     */
    private void reportClickEvent(AdConfig adConfig, String url) {
        AdItem adItem = this.adItem;
        if (adItem == null) {
            return;
        }
        AdEventTracker.trackClick(adItem, AdConstants.ClickType.WEB, -999, -999, -999, -999, -999, -999, -999, -999,
                adSourceId, adConfig.clickExtra, null);
        adConfig.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setClickState(clickState).setSourceId(adSourceId).setAdId(adItem.getAdId()).setPosition(1);
        // The click state reported is the field value the calling bridge method has just assigned.
        AdStatReporter.reportClick(adItem, AdUtils.getAppStatus(appContext, adItem), adConfig, String.valueOf(BaseParser.ReportCode.DEFAULT), false, url);
    }

    /**
     * Smart H5 only: loads a fixed URL. bindAd calls this before loading the ad URL.
     */
    public void loadSmartPage() {
        if (smartH5) {
            loadUrl(StringCrypto.decodeString(new byte[]{}, 93));
        }
    }

    /**
     * Has no effect unless smart H5 mode is on.
     */
    public void setPreloadFlag(int preloadFlag) {
        if (smartH5) {
            preloadHelper.setPreloadFlag(preloadFlag);
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setInteract(boolean interact) {
        this.interactive = interact;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSmartH5(boolean enabled) {
        this.smartH5 = enabled;
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthSpecMode, int heightSpecMode) {
        measure(widthSpecMode, heightSpecMode);
    }

    @Override
    public void onComMeasure(int widthSpecMode, int heightSpecMode) {
        onMeasure(widthSpecMode, heightSpecMode);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    /**
     * The focus listener lives only while the view is attached. It is added here and removed on
     * detach and in destroy.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    /**
     * Removes three bridge names, detaches from the parent, stops the tick and nulls the handler,
     * then runs the base destroy. After this, the handler-based methods do nothing because of
     * their null checks.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringCrypto.decodeString(new byte[]{}, 220));
        removeJavascriptInterface(StringCrypto.decodeString(new byte[]{}, 82));
        removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 146));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.removeAllViews();
        removeFocusListener();
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        super.destroy();
    }

    private void removeFocusListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Forwards straight to the base class.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Window focus serves as the visibility signal for isViewable. Losing focus marks the view not
     * viewable even while it is shown.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;
        }
    };

    // Returns the click outcome: 1 or 2 for the deep link or the installed app / landing page, else the state as it was.
    private int handleAdClick(AdConfig config) {
        // Requires a bound ad, since adItem is dereferenced directly.
        AdAppInfo appInfo = adItem.getAppInfo();
        AdPlayInfo playInfo = adItem.getPlayInfo();
        String adId = adItem.getAdId();
        config.setSourceId(adSourceId).setPosition(position);
        // Play type 1 takes the deep-link route. Success returns 1; failure opens the landing page
        // and returns 2. Either way the deep-link result, with its code and message, is reported.
        if (playInfo != null && 1 == playInfo.getType()) {
            ActionResult result = AdActionUtil.openDeepLink(appContext, adItem, backUrlInfo, position);
            if (result.success) {
                AdStatReporter.reportDeepLink(adItem, 0, 0, "", adSourceId, -1, -1, adId);
                return 1;
            } else {
                AdActionUtil.openLandingPage(getContext(), adItem, config);
                AdStatReporter.reportDeepLink(adItem, 1, result.code, result.message, adSourceId, -1, -1, adId);
                return 2;
            }
        } else if (appInfo != null) {
            if (AdActionUtil.isAppInstalled(getContext(), appInfo.getPackageName())) {
                AdEventReporter.reportEvent(adItem, StringCrypto.decodeString(new byte[]{}, 141), String.valueOf(position));
                AdActionUtil.openApp(getContext(), appInfo.getPackageName(), adItem, adSourceId, String.valueOf(sourceIndex), String.valueOf(position));
                clickState = 1;
            } else {
                AdActionUtil.openLandingPage(getContext(), adItem, config);
                clickState = 2;
            }
        }
        // With neither play type 1 nor app info, clickState comes back unchanged. From a bridge
        // click that value is -1.
        return clickState;
    }

    /**
     * Smart H5 bridge. It reads the outer view's ad fields and gates clicks with the render info's
     * click mode.
     */
    public final class JsBridge {
        private CommonWebView webView;
        private int clickType;

        public JsBridge(CommonWebView webView, int clickType) {
            this.webView = webView;
            this.clickType = clickType;
        }

        /**
         * Returns an empty string when building the button text throws, logging the message
         * instead of propagating it.
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {
            String btnStr = "";
            try {
                btnStr = AdUtils.getDownloadButtonText(appContext, adItem);
            } catch (Exception e) {
                String error = StringCrypto.decodeString(new byte[]{}, 7) + e.getMessage();
                VOpenLog.w(StringCrypto.decodeString(new byte[]{}, 252), error);
            }
            return btnStr;
        }

        /**
         * ClickGuard decides whether the click counts. If it does, the listener is registered,
         * clickState is reset to -1, and either the download path or handleAdClick sets it before
         * reporting. For example, a non-download ad with play type 1 whose deep link opens ends
         * with clickState 1.
         */
        @JavascriptInterface
        public void streamDownloadApp(int type, boolean complianceJump) {
            if (ClickGuard.allowClick(clickType, webView)) {
                ClickHandler.register(adItem, clickListener);
                clickState = -1;
                AdConfig config = new AdConfig().setSourceId(adSourceId)
                        .setSourceIndex(sourceIndex).setPosition(position).setView(AdWebView2.this);
                if (AppDownloadHelper.isDownloadAd(adItem)) {
                    clickState = AppDownloadHelper.handleDownload(appContext, adItem, from, config);
                } else {
                    config.setJumpCompliant(complianceJump);
                    clickState = handleAdClick(config);
                }
                config.setClickState(clickState).setLaunchType(AdConstants.LaunchType.WEB).setClickArea(-1).setBindType(type);
                reportClickEvent(config, StringCrypto.decodeString(new byte[]{}, 170));
            }
        }

        /**
         * Same flow without arguments: compliance comes from AppInstallUtil.isJumpCompliant and
         * the bind type is fixed at 2.
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            if (ClickGuard.allowClick(clickType, webView)) {
                ClickHandler.register(adItem, clickListener);
                clickState = -1;
                boolean activationJumpCompliance = AppInstallUtil.isJumpCompliant(adItem);
                AdConfig config = new AdConfig().setSourceId(adSourceId)
                        .setSourceIndex(sourceIndex).setPosition(position).setView(AdWebView2.this);
                if (AppDownloadHelper.isDownloadAd(adItem)) {
                    clickState = AppDownloadHelper.handleDownload(appContext, adItem, from, config);
                } else {
                    config.setJumpCompliant(activationJumpCompliance);
                    clickState = handleAdClick(config);
                }
                int bindType = 2;
                config.setClickState(clickState).setClickArea(-1).setBindType(bindType).setLaunchType(AdConstants.LaunchType.WEB);
                reportClickEvent(config, StringCrypto.decodeString(new byte[]{}, 163));
            }
        }
    }

    /**
     * Interactive-mode bridge. It reports page events, answers visibility queries and starts
     * downloads, passing the result to webCallback.
     */
    private JsBridgeBase jsBridge = new JsBridgeBase() {
        @JavascriptInterface
        public void reportAdEvent(String data, String eventTime) {
            AdStatReporter.reportAdEvent(adItem, data, eventTime);
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Viewable only when the view is VISIBLE and its window has focus.
            return getVisibility() == VISIBLE && visible;
        }

        @JavascriptInterface
        public void downloadApp() {
            // This path skips ClickGuard and always starts a download, calling prepareDownload on
            // the ad first. The local clickState shadows the field, which this method leaves
            // untouched.
            boolean jumpCompliant = AppInstallUtil.isJumpCompliant(adItem);
            AdConfig adConfig = new AdConfig().setAutoClick(false).setSourceId(adSourceId).setAdId(adItem.getAdId())
                    .setBackUrlInfo(backUrlInfo).setPosition(position).setSourceIndex(sourceIndex).setView(AdWebView2.this);
            adItem.prepareDownload();
            int clickState = AppDownloadHelper.startDownload(getContext(), adItem, adConfig);
            if (webCallback != null) {
                webCallback.onDownloadClick(clickState, jumpCompliant, AdConstants.LaunchType.WEB);
            }
        }
    };
}
