/*
 * Receives the ad events that AdManager.dispatch forwards, along with the orientation flag.
 */
package sdk.ad.state.callback;

import sdk.ads.lib.core.impl.report.AdEvent;

public class DelegateAd {
    public void handleEvent(AdEvent event,boolean isPortrait) {
        throw null;
    }

}
