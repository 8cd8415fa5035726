/*
 * Configures a banner request with listeners, a timeout, a size id and a refresh interval, and
 * starts it with load.
 */
package app.ads.view;

import app.splash.config.SplashAdParams;
import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;

public interface BannerLoader {
    void setResultListener(AdClickHandler handler);

    void setRequestListener(SplashAdParams params);

    void load(int orientation, Stub callback);

    void setTimeout(int timeoutMillis);

    void setSize(int adSizeId);

    void setRefreshInterval(int intervalMillis);
}
