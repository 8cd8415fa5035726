/*
 * Checks NativeExpressAd, which loads an express ad through an ad network's loader and turns the
 * loader's answers into calls on the app's listener. Each test resets AdSdkState first. A test
 * either lets a real load run through the installed plugin, or sets a start in progress and feeds
 * loader events by hand, reaching the private adListener field by reflection. Listener records
 * what the app hears, in order, and Ad records what the wrapper calls on the network's ad.
 */
package com.vivo.mobilead.unified.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.video.NativeExpressVideoView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.sdk.bridge.AdData;
import ad.sdk.bridge.AdLoader;
import ad.sdk.bridge.VideoEventListener;
import app.ads.AdSdkState;
import app.ads.launch.AdSdk;
import gdt.util.ErrorInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void unstarted() throws InterruptedException {
        // The SDK state is reset before each test, so a start made in one test does not carry into
        // the next.
        AdSdkState.unstarted(app);
    }

    /** Records what the app's listener hears. */
    static class Listener implements UnifiedVivoNativeExpressAdListener {
        final List<String> heard = new ArrayList<>();
        /**
         * Holds the most recent error only; each failure overwrites it.
         */
        VivoAdError error;
        /**
         * The view comes from onAdReady and is used later to attach a media listener.
         */
        VivoNativeExpressView view;

        @Override public void onAdReady(VivoNativeExpressView view) { this.view = view; heard.add("ready"); }
        @Override public void onAdFailed(VivoAdError error) { this.error = error; heard.add("failed"); }
        @Override public void onAdShow(VivoNativeExpressView view) { heard.add("show"); }
        @Override public void onAdClick(VivoNativeExpressView view) { heard.add("click"); }
        @Override public void onAdClose(VivoNativeExpressView view) { heard.add("close"); }
    }

    /** The ad network's express ad as its loader hands it over. */
    static class Ad extends AdData {
        final List<String> calls = new ArrayList<>();
        /**
         * Captured so that the test can send video events the way the network would.
         */
        VideoEventListener videoListener;

        Ad(Context context) { super(context); }

        @Override public void recycle() { }
        @Override public void render() { calls.add("render"); }
        @Override public void setExtraInfo(String extraInfo) { calls.add("extra:" + extraInfo); }
        @Override public void setVideoPlayerListener(VideoEventListener listener) { videoListener = listener; }
        @Override public void mute() { calls.add("mute"); }
        @Override public void destroy() { calls.add("destroy"); }
    }

    private NativeExpressAd newAd(String positionId, Listener listener) {
        NativeExpressAd ad = new NativeExpressAd(app, new AdParams.Builder(positionId).build());
        ad.setListener(listener);
        return ad;
    }

    private static AdLoader.AdLoadListener loaderListenerOf(NativeExpressAd ad) throws Exception {
        // The field is looked up by its name "adListener". Renaming it makes this throw
        // NoSuchFieldException.
        Field field = NativeExpressAd.class.getDeclaredField("adListener");
        field.setAccessible(true);
        return (AdLoader.AdLoadListener) field.get(ad);
    }

    @Test
    public void loadGoesThroughTheExpressLoaderAndEndsInNoAd() throws Exception {
        AdSdkState.installPlugin(app);
        AdSdk.initialize(app, "app-id");

        Listener listener = new Listener();
        newAd("pos-1", listener).loadAd();
        // The load finishes on another thread, so the test waits until an error has been
        // delivered.
        AdSdkState.waitFor(() -> listener.error != null);
        // the plugin stand-in's express loader never fills: its code reaches the app
        assertEquals(5004, listener.error.getCode());
        // Nothing is heard before the failure: there is no "ready".
        assertEquals(Collections.singletonList("failed"), listener.heard);
    }

    @Test
    public void priceIsKnownOnlyFromABidsAdItem() throws Exception {
        AdSdk.initialize(app, null); // a start in progress: the ad's own load waits for it
        Listener listener = new Listener();
        NativeExpressAd ad = newAd("pos-1", listener);
        // -3002 is the price before any bid is known.
        assertEquals(-3002, ad.getPrice());

        // an ad item without a bid is refused, and still has no price
        ad.loadFromAdItem(new AdItem(new JSONObject("{\"adId\":\"a1\"}")), 0);
        // An item without bidInfo is refused with 402116.
        assertEquals(402116, listener.error.getCode());
        assertEquals(-3002, ad.getPrice());

        ad.loadFromAdItem(new AdItem(new JSONObject("{\"bidInfo\":{\"price\":150,\"response\":\"rsp\"}}")), 0);
        assertEquals(150, ad.getPrice());
        // The priced load adds no new callback, so the only thing heard is the earlier failure.
        assertEquals(1, listener.heard.size());
    }

    @Test
    public void missingPositionIdFailsBeforeAnyLoader() {
        Listener listener = new Listener();
        newAd("", listener).loadAd();
        // An empty position id fails at once, on this thread, with no wait needed.
        assertEquals(402116, listener.error.getCode());
    }

    @Test
    public void loaderAnswersReachTheAppAndTheViewPassesOnVideoEvents() throws Exception {
        AdSdk.initialize(app, null); // a start in progress: the ad's own load waits for it
        Listener listener = new Listener();
        NativeExpressAd ad = newAd("pos-1", listener);
        // The extraInfo "x1" and the bid are kept for the ad that the loader delivers later.
        ad.loadFromAdItem(new AdItem(new JSONObject("{\"extraInfo\":\"x1\",\"bidInfo\":{\"price\":9}}")), 0);
        AdLoader.AdLoadListener loader = loaderListenerOf(ad);

        // a loaded ad gets the bid's extra info and is rendered; once rendered its view is ready
        Ad express = new Ad(app);
        loader.onADLoaded(Collections.singletonList(express));
        // The extra info is set before render is called.
        assertEquals(List.of("extra:x1", "render"), express.calls);
        loader.onRenderSuccess(express);
        assertTrue(listener.view instanceof NativeExpressVideoView);
        // The network's ad view becomes the first child of the ready view.
        assertSame(express, listener.view.getChildAt(0));

        List<String> media = new ArrayList<>();
        listener.view.setMediaListener(new MediaListener() {
            @Override public void onVideoStart() { media.add("start"); }
            @Override public void onVideoPlay() { }
            @Override public void onVideoPause() { }
            @Override public void onVideoCompletion() { media.add("complete"); }
            @Override public void onVideoError(VivoAdError error) { media.add("error:" + error.getCode()); }
            @Override public void onVideoCached() { }
        });
        express.videoListener.onVideoStart(express);
        express.videoListener.onVideoError(express, new ErrorInfo(7, "bad"));
        express.videoListener.onVideoError(express, null);
        // An ErrorInfo code (7) is passed through unchanged, while a null error becomes -1.
        assertEquals(List.of("start", "error:7", "error:-1"), media);

        loader.onADExposure(express);
        loader.onADClicked(express);
        loader.onADClosed(express);
        // The events are mapped in order: render success gives ready, then exposure gives show,
        // click gives click and close gives close.
        assertEquals(List.of("ready", "show", "click", "close"), listener.heard);

        // a failed render is destroyed; no ads and the network's no-ad code are failures
        loader.onRenderFail(express);
        assertEquals(402116, listener.error.getCode());
        // A failed render reports 402116 and destroys the network's ad.
        assertTrue(express.calls.contains("destroy"));
        loader.onADLoaded(Collections.emptyList());
        assertEquals(402116, listener.error.getCode());
        loader.onNoAD(null);
        // A null no-ad answer becomes -1, unlike the network's own 5004 seen in the first test.
        assertEquals(-1, listener.error.getCode());
    }
}
