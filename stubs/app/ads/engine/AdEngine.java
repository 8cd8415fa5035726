// Stand-in for the ad network's load engine, outside code (the network's plug-in is not in this
// tree): it is handed a provider to load and an ad id to prepare, and fills no ad.
package app.ads.engine;

import android.util.Log;

import app.ads.provider.AdProvider;

public class AdEngine {
    private static final String TAG = "AdEngine";

    public static void load(AdProvider provider) {
        Log.d(TAG, "load " + provider + ": no fill");
    }

    public void prepare(String adId) {
        Log.d(TAG, "prepare " + adId);
    }
}
