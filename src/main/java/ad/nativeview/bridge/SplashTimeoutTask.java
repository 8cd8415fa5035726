/*
 * A Runnable holding the same four references as SplashAdListener; its native run method does
 * nothing until a caller posts or runs the task.
 */
package ad.nativeview.bridge;

import android.support.util._25G8p;

import ads.agent.core.AdContainer;
import ads.agent.core.AdInfo;

public class SplashTimeoutTask implements Runnable {

    public final SplashAd splashAd;
    public final String adId;
    public final AdInfo adInfo;
    public final AdContainer adContainer;

    static {
        _25G8p.classes2Init0(212);
    }

    /**
     * The fields are final, so the task always acts on the request it was built for.
     */
    public SplashTimeoutTask(SplashAd splashAd, String adId, AdInfo adInfo, AdContainer adContainer) {
        this.splashAd = splashAd;
        this.adId = adId;
        this.adInfo = adInfo;
        this.adContainer = adContainer;
    }

    @Override
    public native void run();
}
