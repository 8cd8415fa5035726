/*
 * Load listener extended with a callback that delivers the loaded native ads as a list.
 */
package ad.sdk.bridge;

import java.util.List;

import com.adsdk.lib.ads.AdBase;

public interface NativeAdLoadListener extends AdBase.LoadListener {

    void onADLoaded(List<NativeAd> adList);

}
