/*
 * Interstitial ad contract: listeners, attaching to an Activity, full-screen mode, a readiness
 * check and show.
 */
package app.ads.view;

import android.app.Activity;
import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;

public interface InterstitialAd extends AdResponse {
    void setEventListener(Stub callback);

    void setResultListener(AdClickHandler handler);

    void attach(Activity activity);

    void show();

    boolean isReady();

    void setFullScreen(boolean fullScreen);
}
