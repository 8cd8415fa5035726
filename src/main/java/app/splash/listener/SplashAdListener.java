/*
 * Callbacks SplashAd invokes for load, presentation, exposure, ticks, clicks, dismissal and load
 * failure.
 */
package app.splash.listener;

import gdt.util.ErrorInfo;

public interface SplashAdListener {

    void onADLoaded(long t);

    void onADPresent();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADClicked();

    void onADDismissed();

    void onNoAD(ErrorInfo errorInfo);

}
