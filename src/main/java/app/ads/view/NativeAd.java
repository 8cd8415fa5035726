package app.ads.view;

import app.ads.sdk.api.event.AdClickHandler;
import gdt.activity.Stub;

/**
 * Native ad from AdFactory.createNativeAd; takes window focus changes and its refresh interval
 * from its host.
 */
public interface NativeAd extends AdResponse {
    void setResultListener(AdClickHandler handler);

    void load();

    void onWindowFocusChanged(boolean hasFocus);

    void setEventListener(Stub callback);

    void setRefreshInterval(int seconds);

    void destroy();
}
