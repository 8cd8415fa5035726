/*
 * Rewarded ad contract: listener setters, timeout and reward amount, attaching to and detaching
 * from an Activity, plus onLoaded, grantReward, close and destroy calls.
 */
package app.ads.view;

import android.app.Activity;
import app.splash.config.SplashAdParams;
import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;

public interface RewardedAd extends AdResponse {
    void setEventListener(Stub callback);

    void setRequestListener(SplashAdParams params);

    void setResultListener(AdClickHandler handler);

    void attach(Activity activity);

    void setTimeout(int timeoutMillis);

    void onLoaded();

    void grantReward();

    void detach(Activity activity);

    void destroy();

    void setReward(int rewardAmount);

    void close();
}
