package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.ads.AdSdkState.waitFor;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.ad.banner.AdListener;
import app.ad.banner.BannerView;
import app.ads.launch.AdSdk;
import app.splash.config.SplashAdParams;
import app.splash.listener.SplashAd;
import app.splash.listener.SplashAdListener;
import gdt.util.ErrorInfo;
import integrity.util.ChecksumVerifier;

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
        assertEquals(2001, bannerError.get().getCode());
        File dir = new File(app.getFilesDir(), "ad_plugin");
        assertTrue(dir.isDirectory());
        File plugin = new File(dir, "plugin.jar");
        Files.write(plugin.toPath(), new byte[] {1, 2, 3});
        Files.write(new File(dir, "plugin.info").toPath(), ("7#####" + ChecksumVerifier.md5(plugin)).getBytes());
        assertEquals(null, start());

        bannerError.set(null);
        new BannerView(activity, "pos-1", bannerListener).loadAd();
        waitFor(() -> bannerError.get() != null);
        assertEquals(5004, bannerError.get().getCode());

        AtomicReference<ErrorInfo> splashError = new AtomicReference<>();
        SplashAd splash = new SplashAd(activity, "pos-2", new SplashAdListener() {
            @Override public void onADLoaded(long t) { }
            @Override public void onADPresent() { }
            @Override public void onADExposure() { }
            @Override public void onADTick(long millisUntilFinished) { }
            @Override public void onADClicked() { }
            @Override public void onADDismissed() { }
            @Override public void onNoAD(ErrorInfo errorInfo) { splashError.set(errorInfo); }
        });
        splash.fetchAd();
        waitFor(() -> splashError.get() != null);
        assertEquals(5004, splashError.get().getCode());
    }

    @Test
    public void adWithoutPosIdReportsBadParams() {
        AtomicReference<ErrorInfo> error = new AtomicReference<>();
        new SplashAd(app, "", new SplashAdListener() {
            @Override public void onADLoaded(long t) { }
            @Override public void onADPresent() { }
            @Override public void onADExposure() { }
            @Override public void onADTick(long millisUntilFinished) { }
            @Override public void onADClicked() { }
            @Override public void onADDismissed() { }
            @Override public void onNoAD(ErrorInfo errorInfo) { error.set(errorInfo); }
        });
        assertEquals(4001, error.get().getCode());
    }

    @Test
    public void splashParamsKeepShowClose() {
        assertTrue(new SplashAdParams.Builder().build().getShowClose());
    }
}
