/*
 * Wraps a third-party express native ad behind the BaseNativeAd contract. loadAd sizes an AdLoader
 * from the configured width and starts one request, either plain or from a bid response that
 * loadFromAdItem hands over after setting loaded and adItem. Results come back through the
 * adListener callbacks, which keep the first returned ad in nativeAd, render it, and turn render
 * success or any failure into a reportLoaded call plus a stat report. Clicks, exposures and closes
 * reach the listener only once createAdView has built a view from nativeAd.
 */
package com.vivo.mobilead.unified.thirdparty;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.report.constant.ReportCode;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.base.view.video.NativeExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.util.AdReport;
import com.vivo.mobilead.util.AdStatReporter;

import java.util.List;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import app.splash.config.SplashAdParams;
import ad.sdk.bridge.AdLoader;
import ad.sdk.bridge.AdData;
import ad.sdk.bridge.AdSize;
import gdt.util.ErrorInfo;

public class NativeExpressAd extends BaseNativeAd {

    /**
     * Holds the first ad from the latest successful load; it stays null until onADLoaded gets a
     * usable list, which createAdView depends on.
     */
    private AdData nativeAd;

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // The cast picks the String overload, and null sends the load down the plain, non-bid
        // loader path.
        loadAd((String) null);
    }

    public void loadAd(String rsp) {
        // Missing context, params or position id ends the load at once with a failed report; no
        // loader is built and no request stat is sent.
        if (context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            reportLoaded(new AdReport().setSource(ReportCode.SOURCE).setCode(402116)
                    .setMessage(StringDecoder.decode(new byte[]{}, 118)).setSuccess(false));
            return;
        }
        // A positive width fixes the ad width, for example 360 gives AdSize(360, WRAP_CONTENT);
        // zero or less keeps MATCH_PARENT, and height is WRAP_CONTENT in both cases.
        int realWidth = getRealWidth(context, params.getNativeExpressWidth());

        AdSize adSize = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (realWidth > 0) {
            adSize = new AdSize(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        AdLoader adLoader;
        // A non-empty response means the ad is loaded from a bid result
        if (!TextUtils.isEmpty(rsp)) {
            adLoader = new AdLoader(context, adSize, params.getPositionId(), adListener, rsp);
        } else {
            adLoader = new AdLoader(context, adSize, params.getPositionId(), adListener);
        }

        // The parameters are built fresh on each load: autoplay follows the configured video
        // policy and caching is always on.
        SplashAdParams.Builder adParamsBuilder = new SplashAdParams.Builder();
        adParamsBuilder.setDebug(true);
        adParamsBuilder.setAutoPlayPolicy(params.getVideoPolicy());
        adParamsBuilder.setCacheEnabled(true);
        adLoader.setAdParams(adParamsBuilder.build());
        // Requests a single ad; onADLoaded uses only the first entry anyway.
        adLoader.load(1);
        // The request stat goes out right after the load starts, before any callback, and carries
        // loaded to mark whether this was the bid path.
        AdStatReporter.reportRequest(adInfo.requestId, adInfo.positionId, StringCrypto.decodeString(new byte[]{}, 92), 1, 0, 1, ReportCode.SOURCE, 1, loaded);
    }

    /**
     * Until loadFromAdItem has set loaded, the fixed value -3002 is returned in place of the base
     * price.
     */
    @Override
    public int getPrice() {
        // The price is only known once an ad item has been handed over
        if (loaded) {
            return super.getPrice();
        } else {
            return -3002;
        }
    }

    @Override
    public void loadFromAdItem(AdItem adItem, long loadTime) {
        // Without an item or its bid info there is no response to load from, so the load fails at
        // once and loaded stays false.
        if (adItem == null || adItem.getBidInfo() == null) {
            reportLoaded(new AdReport()
                    .setMessage(StringDecoder.decode(new byte[]{}, 23)).setCode(402116)
                    .setSuccess(false).setSource(ReportCode.SOURCE));
            return;
        }
        try {
            // loaded and adItem are set before loadAd so the request stat and later callbacks see
            // the bid path and its extra info.
            loaded = true;
            this.adItem = adItem;
            loadAd(adItem.getBidInfo().getResponse());
        } catch (Exception e) {
            reportLoaded(new AdReport().setMessage(StringDecoder.decode(new byte[]{}, 59))
                    .setCode(402116)
                    .setSuccess(false)
                    .setSource(ReportCode.SOURCE));
        }

    }

    /**
     * One listener instance is passed to every AdLoader this object creates, so all loads share
     * these callbacks and the nativeAd field.
     */
    private AdLoader.AdLoadListener adListener = new AdLoader.AdLoadListener() {
        @Override
        public void onADLoaded(List<AdData> list) {
            // A null or empty list, or a null first entry, counts as a failed load and is reported
            // twice: to reportLoaded and to the stat reporter.
            if (null != list && list.size() > 0 && null != list.get(0)) {
                nativeAd = list.get(0);
                if (adItem != null) {
                    // Extra info is copied only on the bid path, where adItem was set.
                    nativeAd.setExtraInfo(adItem.getExtraInfo());
                }
                // Success is not reported here; it waits for onRenderSuccess or onRenderFail.
                nativeAd.render();
            } else {
                reportLoaded(new AdReport().setMessage(StringDecoder.decode(new byte[]{}, 123))
                        .setCode(402116)
                        .setSuccess(false)
                        .setSource(ReportCode.SOURCE));

                AdStatReporter.reportLoadResult(adInfo.requestId, adInfo.positionId, StringCrypto.decodeString(new byte[]{}, 194), adInfo.adId, 0, 1, 2, 402116, StringCrypto.decodeString(new byte[]{}, 113), ReportCode.SOURCE, loaded);
            }
        }

        @Override
        public void onNoAD(ErrorInfo errorInfo) {
            // Without ErrorInfo the code -1 and an empty message are used; the load report gets
            // the code mapped by ErrorMessages.parseCode, the stat gets it raw.
            int errorCode = -1;
            String msg = "";
            if (errorInfo != null) {
                errorCode = errorInfo.getCode();
                msg = errorInfo.getMessage();
            }
            reportLoaded(new AdReport().setMessage(msg)
                    .setCode(ErrorMessages.parseCode(errorCode))
                    .setSuccess(false).setSource(ReportCode.SOURCE));
            AdStatReporter.reportLoadResult(adInfo.requestId, adInfo.positionId, StringDecoder.decode(new byte[]{}, 215), adInfo.adId, 0, 1, 2, errorCode, msg, ReportCode.SOURCE, loaded);
        }

        @Override
        public void onRenderSuccess(AdData adObject) {
            reportLoaded(new AdReport().setSource(ReportCode.SOURCE).setSuccess(true));
            AdStatReporter.reportLoadResult(adInfo.requestId, adInfo.positionId, StringDecoder.decode(new byte[]{}, 82), adInfo.adId, 0, 1, 1, -10000, "", ReportCode.SOURCE, loaded);
        }

        @Override
        public void onRenderFail(AdData adObject) {
            reportLoaded(new AdReport()
                    .setMessage(StringDecoder.decode(new byte[]{}, 70))
                    .setCode(402116)
                    .setSuccess(false)
                    .setSource(ReportCode.SOURCE));
            if (null != adObject) {
                // Destroys the ad object that failed to render.
                adObject.destroy();
            }
            AdStatReporter.reportLoadResult(adInfo.requestId, adInfo.positionId, StringDecoder.decode(new byte[]{}, 236), adInfo.adId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 231), ReportCode.SOURCE, loaded);
        }

        @Override
        public void onADClicked(AdData adObject) {
            // Listener calls need both a listener and a view, so before createAdView runs only the
            // stats are sent.
            if (null != listener && null != view) {
                listener.onAdClick(view);
            }
            AdStatReporter.reportClick(StringCrypto.decodeString(new byte[]{}, 99), String.valueOf(ReportCode.SOURCE), adInfo.adId, adInfo.positionId, adInfo.requestId, 0, false, loaded);
            AdStatReporter.reportEvent(adItem, AdConstants.ClickType.CLICK, null, null);
        }

        @Override
        public void onADExposure(AdData adObject) {
            if (null != listener && null != view) {
                listener.onAdShow(view);
            }
            // Show time is measured from the base class startTime to the exposure callback.
            long showTime = System.currentTimeMillis() - startTime;
            AdStatReporter.reportExposure(StringCrypto.decodeString(new byte[]{}, 44), String.valueOf(ReportCode.SOURCE), adInfo.adId, adInfo.positionId, adInfo.requestId, showTime, 0, loaded);
            AdStatReporter.reportEvent(adItem, AdConstants.ClickType.EXPOSURE, null, null);
        }

        @Override
        public void onADLeftApplication(AdData adObject) {

        }

        @Override
        public void onADClosed(AdData adObject) {
            if (null != listener && null != view) {
                listener.onAdClose(view);
            }
        }
    };

    @Override
    public void createAdView() {
        if (nativeAd != null) {
            // A view is built only when an ad is stored; otherwise view keeps whatever value it
            // had.
            view = new NativeExpressVideoView(context, nativeAd, adInfo.adId, adInfo.positionId, adInfo.requestId, this);
        }
    }
}
