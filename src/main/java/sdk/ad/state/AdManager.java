/*
 * Holds one lazily created shared AdManager whose dispatch forwards ad events to an optional
 * delegate; the loaded flag and delegate are public fields any thread may set.
 */
package sdk.ad.state;

import java.util.concurrent.atomic.AtomicBoolean;

import sdk.ads.lib.core.impl.report.AdEvent;
import sdk.ad.state.callback.DelegateAd;

public class AdManager {
    public volatile static AdManager instance;
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public volatile DelegateAd delegate;

    /**
     * Double-checked locking: the volatile field lets the inner null check see a fully built
     * object, so at most one instance is created.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void dispatch(AdEvent event, boolean isPortrait) {
        // With no delegate set, the event is dropped without any error.
        if (delegate != null) {
            delegate.handleEvent(event, isPortrait);
        }
    }
}
