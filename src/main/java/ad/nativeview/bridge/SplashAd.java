/*
 * Connects vivo splash ads to the app's AdContainer through native methods: public entry points to
 * load, open and clear timed-out ads and to pause or resume, plus private native helpers to fetch,
 * open a view and close. State is a UnifiedVivoSplashAd, a current ad View, a SparseArray of Views
 * and a first-time flag.
 */
package ad.nativeview.bridge;

import android.app.Activity;
import android.support.util._25G8p;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ads.agent.core.AdContainer;
import ads.agent.core.AdInfo;

public class SplashAd {

    private static final String TAG = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    private View mAdView;
    private SparseArray<View> mAdViewArray;
    private boolean isFirstTime;

    static {
        _25G8p.classes2Init0(663);
    }

    public SplashAd() {
        // isFirstTime starts true and the view array starts empty; vivoSplashAd and mAdView stay
        // null until they are set.
        isFirstTime = true;
        mAdViewArray = new SparseArray<>();
    }

    private native void fetchSplashAD(Activity activity, String str, final AdInfo adInfo,
                                      AdContainer adContainer);

    public native void loadSplash(String str, final AdInfo adInfo, final AdContainer adContainer);

    private native void openAd(View view, final AdInfo adInfo, AdContainer adContainer);

    public native void openSplash(final AdInfo adInfo, final AdContainer adContainer);

    private native void closeAd(final String str, final AdInfo adInfo);

    public native void clearTimeOutAd(final AdInfo adInfo);

    public native void onPause();

    public native void onResume();

}
