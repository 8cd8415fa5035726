/*
 * Holds the shared state of one native express ad request: the ids reported with it, the app's
 * listener, the loaded ad item and its view. Subclasses load by position id or from a bid, then
 * call reportLoaded. reportLoaded builds the view through createAdView and hands it to the
 * listener, or forwards the error. getPrice reads the bid of the stored ad item.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.BidInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdReport;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.broadcast.AdIdHelper;

/**
 * A native express ad as the app asks for it: loaded by position id or from a bid's ad item, its
 * outcome handed to the app's listener, with the ad's view once it is ready.
 */
public abstract class BaseNativeAd implements IBidding {
    protected final Context context;
    protected final AdParams params;
    protected final AdRequestInfo adInfo = new AdRequestInfo();
    protected UnifiedVivoNativeExpressAdListener listener;
    protected VivoNativeExpressView view;
    protected AdItem adItem;
    // True once the ad is loaded from a bid's ad item.
    protected boolean loaded;
    // When the ad's view was handed to the app.
    protected long startTime;

    public BaseNativeAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        // A fresh id per instance, so each object stands for one request. A null params leaves the
        // position id null.
        adInfo.requestId = AdIdHelper.generateId();
        adInfo.positionId = params == null ? null : params.getPositionId();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd();

    public abstract void loadFromAdItem(AdItem adItem, long loadTime);

    /** Makes {@link #view} from the loaded ad. */
    public abstract void createAdView();

    /** The price the ad item's bid won at; -3002 while there is no bid. */
    @Override
    public int getPrice() {
        // Also -3002 before any ad item is stored.
        BidInfo bidInfo = adItem == null ? null : adItem.getBidInfo();
        return bidInfo == null ? -3002 : bidInfo.getPrice();
    }

    /** A success makes the ad's view and hands it to the app; a failure hands on its code and message. */
    protected void reportLoaded(AdReport report) {
        // With no listener the result is dropped, and the view is not even built.
        if (listener == null) {
            return;
        }
        if (report.success) {
            createAdView();
            // Stamped after the view exists and just before the app receives it.
            startTime = System.currentTimeMillis();
            listener.onAdReady(view);
        } else {
            listener.onAdFailed(new VivoAdError(report.code, report.message));
        }
    }

    /** The asked width (dp) kept within the screen's; -1 when none is asked. */
    protected int getRealWidth(Context context, int width) {
        if (width <= 0) {
            return -1;
        }
        // Example: if the screen is 360 dp wide, 400 gives 360 and 300 stays 300; 0 or less gives
        // -1.
        return Math.min(width, DensityUtils.px2dip(context, CommonUtils.getScreenWidth(context)));
    }

    /** The ids a load's reports carry. */
    protected static class AdRequestInfo {
        public String requestId;
        public String positionId;
        public String adId;
    }
}
