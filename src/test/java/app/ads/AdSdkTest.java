/*
 * Drives the public ad SDK through start, banner and splash. A start with no plugin fails, and a
 * banner made after that failure reports code 2001 at once. After a verified plugin is installed,
 * the start succeeds, and banner and splash loads go through the plugin and end in 5004
 * asynchronously. A splash fetched while a new start is under way still loads once a container is
 * shown. A splash with an empty position id reports code 4001 from its constructor.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static app.ads.AdSdkState.waitFor;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import app.ad.banner.AdListener;
import app.ad.banner.BannerView;
import app.ads.launch.AdSdk;
import app.splash.listener.SplashAd;
import app.splash.listener.SplashAdListener;
import gdt.util.ErrorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void unstarted() throws InterruptedException {
        AdSdkState.unstarted(app);
    }

    /** A splash listener that keeps the no-ad error. */
    private static SplashAdListener splashListener(AtomicReference<ErrorInfo> error) {
        return new SplashAdListener() {
            @Override public void onADLoaded(long t) { }
            @Override public void onADPresent() { }
            @Override public void onADExposure() { }
            @Override public void onADTick(long millisUntilFinished) { }
            @Override public void onADClicked() { }
            @Override public void onADDismissed() { }
            @Override public void onNoAD(ErrorInfo errorInfo) { error.set(errorInfo); }
        };
    }

    /** Starts the SDK; returns the exception of a failed start, or null. */
    private Exception start() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AdSdk.setInitListener(new AdSdk.InitListener() {
            @Override public void onStartSuccess() { result.set("ok"); }
            @Override public void onStartFailed(Exception e) { result.set(e); }
        });
        AdSdk.initialize(app, "app-id");
        waitFor(() -> result.get() != null);
        return result.get() instanceof Exception ? (Exception) result.get() : null;
    }

    @Test
    public void startNeedsTheVerifiedPluginThenBannerAndSplashLoadThroughIt() throws Exception {
        // no plugin is bundled, so the first start fails, and a banner made after it hears so
        assertNotNull(start());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AtomicReference<ErrorInfo> bannerError = new AtomicReference<>();
        AdListener bannerListener = new AdListener() {
            @Override public void onADReceive() { }
            @Override public void onNoAD(ErrorInfo error) { bannerError.set(error); }
            @Override public void onADExposure() { }
            @Override public void onADClosed() { }
            @Override public void onADClicked() { }
            @Override public void onADLeftApplication() { }
        };
        new BannerView(activity, "pos-1", bannerListener).loadAd();
        // Read without waiting: loadAd on a failed SDK reports 2001 synchronously.
        assertEquals(2001, bannerError.get().getCode());
        AdSdkState.installPlugin(app);
        // With the verified plugin installed, a second start now succeeds.
        assertEquals(null, start());

        bannerError.set(null);
        new BannerView(activity, "pos-1", bannerListener).loadAd();
        // Through the plugin the answer is asynchronous, so here the test must wait.
        waitFor(() -> bannerError.get() != null);
        assertEquals(5004, bannerError.get().getCode());

        AtomicReference<ErrorInfo> splashError = new AtomicReference<>();
        SplashAd splash = new SplashAd(activity, "pos-2", splashListener(splashError));
        splash.fetchAd();
        waitFor(() -> splashError.get() != null);
        assertEquals(5004, splashError.get().getCode());

        // asked for while a start is in progress: the fetch still loads after a container is shown
        AdSdk.initialize(app, "app-id");
        splashError.set(null);
        SplashAd pending = new SplashAd(activity, "pos-2", splashListener(splashError));
        pending.fetchAd();
        // showAdView supplies the container that the pending fetch needs before it loads.
        pending.showAdView(new FrameLayout(activity), true);
        waitFor(() -> splashError.get() != null);
        assertEquals(5004, splashError.get().getCode());
    }

    @Test
    public void adWithoutPosIdReportsBadParams() {
        AtomicReference<ErrorInfo> error = new AtomicReference<>();
        // Built on the application context rather than an activity. The empty id is rejected
        // inside the constructor, so the error is already set on the next line.
        new SplashAd(app, "", splashListener(error));
        assertEquals(4001, error.get().getCode());
    }
}
