/*
 * Receives the vivo floating icon ad callbacks for one request, carrying the FloatIconAd and
 * AdInfo it was built with; every callback is native.
 */
package ad.nativeview.bridge;

import android.support.util._25G8p;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ads.agent.core.AdInfo;

public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {
    public final FloatIconAd floatIconAd;
    public final AdInfo adInfo;

    static {
        _25G8p.classes2Init0(930);
    }

    /**
     * Both fields are public and final, so they stay fixed for the listener's lifetime and are
     * stored as given, even when null.
     */
    public FloatIconAdListener(FloatIconAd floatIconAd, AdInfo adInfo) {
        this.floatIconAd = floatIconAd;
        this.adInfo = adInfo;
    }

    @Override
    public native void onAdReady();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClick();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClose();
}
