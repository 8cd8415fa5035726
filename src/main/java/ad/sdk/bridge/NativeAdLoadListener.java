package ad.sdk.bridge;

import java.util.List;

import ad.sdk.core.client.AdLoaderBase;

/**
 * Receives all loaded ads as one list in a single callback.
 */
public interface NativeAdLoadListener extends AdLoaderBase.LoadListener {

    void onADLoaded(List<NativeAd> adList);

}
