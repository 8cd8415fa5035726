/*
 * Receives the vivo splash ad callbacks for one request. It keeps the owning SplashAd, the AdInfo,
 * the ad id string and the AdContainer, so a native callback has that request's context.
 */
package ad.nativeview.bridge;

import android.support.util._25G8p;
import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ads.agent.core.AdContainer;
import ads.agent.core.AdInfo;

public class SplashAdListener implements UnifiedVivoSplashAdListener {

    public final SplashAd splashAd;
    public final AdInfo adInfo;
    public final String adId;
    public final AdContainer adContainer;

    static {
        _25G8p.classes2Init0(372);
    }

    /**
     * All four references are final and set only here; null arguments are stored unchanged.
     */
    public SplashAdListener(SplashAd splashAd, AdInfo adInfo, String adId, AdContainer adContainer) {
        this.splashAd = splashAd;
        this.adInfo = adInfo;
        this.adId = adId;
        this.adContainer = adContainer;
    }

    /**
     * onAdReady is the only callback handed a View, the splash view that is ready to show.
     */
    @Override
    public native void onAdReady(View view);

    @Override
    public native void onAdFailed(VivoAdError vivoAdError) ;

    @Override
    public native void onAdClick() ;

    @Override
    public native void onAdShow() ;

    @Override
    public native void onAdSkip() ;

    @Override
    public native void onAdTimeOver() ;
}
