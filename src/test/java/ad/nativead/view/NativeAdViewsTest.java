/*
 * Asserts that building each ad view, adapter and bridge reaches one particular native method on
 * the expected class. No native library is bound in the test, so reaching the native ends in
 * UnsatisfiedLinkError, and the error's top stack frame names the class and method that were
 * reached. A NativeAdView built with an AdInfo sends each subclass constructor to one native.
 * Built with null, it sends the constructor to a different native.
 */
package ad.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.banner.view.AdImageCard;
import ad.banner.view.ImageCardView;
import ad.banner.view.NativeAdCard;
import ad.banner.view.NativeAdLayout;
import ad.banner.view.WelcomeGuidePage;
import ad.nativeview.bridge.FloatIconAd;
import ad.nativeview.bridge.SplashAd;
import ads.agent.core.AdInfo;
import sdk.ad.bridge.AdBridge;

/**
 * The native ad views and adapters are natives bound by the protector: each is joined to its host
 * when its Java side runs and the call reaches the subclass's native.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

    /**
     * Passes only when the call throws UnsatisfiedLinkError. A normal return fails the test, and
     * any other throwable propagates and fails it as well. Frame 0 is the native method whose link
     * failed, so comparing its class and method names pins down exactly which native was reached.
     */
    private static void assertReachesNative(String method, Class<?> owner, Runnable call) {
        try {
            call.run();
            fail("expected the native " + method + " to be reached");
        } catch (UnsatisfiedLinkError e) {
            StackTraceElement top = e.getStackTrace()[0];
            assertEquals(owner.getName(), top.getClassName());
            assertEquals(method, top.getMethodName());
        }
    }

    @Test
    public void baseConstructorRunsEachSubclassInitNative() {
        Context context = RuntimeEnvironment.getApplication();
        // A non-null AdInfo picks the constructor path that ends in the init native. The test
        // below uses null to reach the other native.
        NativeAdView withAd = new NativeAdView(context, new AdInfo(0));
        assertReachesNative("oo0oO", NativeAdCard.class, () -> new NativeAdCard(context, withAd));
        // Fully qualified because its simple name clashes with the NativeAdView of this test's own
        // package.
        assertReachesNative("oo0oO", ad.banner.view.NativeAdView.class, () -> new ad.banner.view.NativeAdView(context, withAd));
        assertReachesNative("oo0oO", AdImageCard.class, () -> new AdImageCard(context, withAd));
        assertReachesNative("oo0oO", ImageCardView.class, () -> new ImageCardView(context, withAd));
        assertReachesNative("oo0oO", NativeAdLayout.class, () -> new NativeAdLayout(context, withAd));
        assertReachesNative("oo0oO", WelcomeGuidePage.class, () -> new WelcomeGuidePage(context, withAd));
    }

    @Test
    public void withoutAdTheReadyCheckRunsTheSubclassNative() {
        Context context = RuntimeEnvironment.getApplication();
        NativeAdView noAd = new NativeAdView(context, null);
        // With a null ad the constructor stops at a different native than the one reached with an
        // ad.
        assertReachesNative("o0oOOo", NativeAdCard.class, () -> new NativeAdCard(context, noAd));
    }

    @Test
    public void adaptersAndEventBridgeReachTheirNatives() {
        assertReachesNative("loadSplash", SplashAd.class, () -> new SplashAd().loadSplash("p", new AdInfo(0), null));
        assertReachesNative("loadIconAD", FloatIconAd.class, () -> new FloatIconAd().loadIconAD(new AdInfo(0)));
        // The native reached through AdBridge.getInstance is declared on yaq.gdtadv, not on
        // AdBridge itself.
        assertReachesNative("getobjresult", yaq.gdtadv.class, AdBridge::getInstance);
    }
}
