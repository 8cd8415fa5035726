/*
 * Holds the state for showing a vivo floating icon ad: a SparseArray of UnifiedVivoFloatIconAd
 * instances, a current instance, two flags and an AdInfo. Loading, opening, closing, timeout
 * cleanup and destroy are all native methods that work on this state.
 */
package ad.nativeview.bridge;

import android.support.util._25G8p;
import android.util.SparseArray;

import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

import ads.agent.core.AdContainer;
import ads.agent.core.AdInfo;

public class FloatIconAd {
    private static final String TAG = null;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private boolean canLoadIconAD;
    private boolean openADed;
    private AdInfo tADParam;

    static {
        // Runs once, when the class is initialized, before any instance is built or any native
        // method here can be called.
        _25G8p.classes2Init0(222);
    }

    public FloatIconAd() {
        // The array starts empty and canLoadIconAD starts true; the other fields keep their
        // defaults (null or false) until they are set.
        iconAdArray = new SparseArray<>();
        canLoadIconAD = true;
    }

    public native void loadIconAD(final AdInfo adInfo);

    public native void clearTimeOutAd(final AdInfo adInfo);

    public native void openIconAd(final AdInfo adInfo, final AdContainer adContainer);

    public native void closeIconAd(final AdInfo adInfo);

    public native void onDestroy();

}
