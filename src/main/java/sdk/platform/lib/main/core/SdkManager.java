/*
 * Process-wide singleton exposing banner and interstitial counters, both starting at 0, and the
 * IntResultCallback interface for int results.
 */
package sdk.platform.lib.main.core;

/**
 * The ad platform's manager: how many banner and interstitial ads it has shown.
 */
public class SdkManager {
    private static SdkManager instance;
    private int bannerCount;
    private int interstitialCount;

    public interface IntResultCallback {
        void onResult(int result);
    }

    /**
     * Created lazily; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void applyOptions(boolean debug) {
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public int getInterstitialCount() {
        return interstitialCount;
    }
}
