// Stand-in for the ad-agent framework's ad store, outside code. The framework fills it from its
// server; this one has no server, so a placement has no ads and an ad has no view.
package adsdk.core.nativead.data;

import java.util.ArrayList;
import java.util.List;

import ads.agent.core.AdInfo;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public List<AdInfo> getAdList(String placement) {
        return new ArrayList<>();
    }

    public Object getAdView(AdInfo adInfo) {
        return null;
    }
}
