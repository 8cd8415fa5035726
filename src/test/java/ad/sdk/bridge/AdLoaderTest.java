/*
 * Tests the bridge AdLoader in three ways. First, a load asked for right after the SDK start
 * begins is carried through the plugin and ends in a no-ad error with code 5004. Second, a loader
 * built without a size reports code 2001 while it is being constructed and then fails its state
 * check. Third, ListenerAdapter turns numbered AdMessage channel messages into calls on the load
 * listener, the video listener and the reward callback. The @Before method brings the shared SDK
 * state back to unstarted, with no plugin, before each test.
 */
package ad.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.AdSdkState;
import app.ads.launch.AdSdk;
import app.channel.callback.AdMessage;
import gdt.util.ErrorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void unstarted() throws InterruptedException {
        // The app start may still be running an SDK start. This waits for it to end, then clears
        // the initialized flag and the plugin files.
        AdSdkState.unstarted(app);
    }

    /** Records what the loader's listener hears. */
    static class Listener implements AdLoader.AdLoadListener {
        final List<String> heard = new ArrayList<>();
        final AtomicReference<ErrorInfo> error = new AtomicReference<>();

        @Override public void onNoAD(ErrorInfo errorInfo) { error.set(errorInfo); heard.add("noAd"); }
        @Override public void onADClicked(AdData adData) { heard.add("clicked"); }
        @Override public void onADClosed(AdData adData) { heard.add("closed"); }
        @Override public void onADExposure(AdData adData) { heard.add("exposure"); }
        @Override public void onADLeftApplication(AdData adData) { heard.add("left"); }
        @Override public void onADLoaded(List<AdData> adDataList) { heard.add("loaded"); }
        @Override public void onRenderFail(AdData adData) { heard.add("renderFail"); }
        @Override public void onRenderSuccess(AdData adData) { heard.add("rendered"); }
    }

    @Test
    public void loadAskedBeforeTheSdkStartsIsReplayedThroughThePluginLoader() throws Exception {
        // The plugin must be in place before initialize, because the start checks it. The load at
        // 221 follows at once, while the start may still be in progress.
        AdSdkState.installPlugin(app);
        AdSdk.initialize(app, "app-id");

        Listener listener = new Listener();
        AdLoader loader = new AdLoader(app, new AdSize(-1, -2), "pos-1", listener);
        loader.load(1);
        // Polls for up to five seconds, pumping the main looper, because the error comes back
        // asynchronously.
        AdSdkState.waitFor(() -> listener.error.get() != null);
        // the plugin stand-in never fills
        assertEquals(5004, listener.error.get().getCode());
    }

    @Test
    public void missingSizeReportsBadParamsAndCreatesNoLoader() {
        Listener listener = new Listener();
        AdLoader loader = new AdLoader(app, null, "pos-1", listener);
        // No wait is needed: the missing size is reported synchronously from inside the
        // constructor.
        assertEquals(2001, listener.error.get().getCode());
        // checkState is false because no load could be set up without a size.
        assertFalse(loader.checkState());
    }

    @Test
    public void channelMessagesReachTheirListeners() {
        Listener listener = new Listener();
        // The test sets the adapter's reward and video fields directly, so that each message below
        // can be traced to a single callback.
        AdLoader.ListenerAdapter adapter = new AdLoader.ListenerAdapter(listener);
        List<Long> ready = new ArrayList<>();
        AtomicReference<Map<String, Object>> reward = new AtomicReference<>();
        adapter.rewardCallback = reward::set;
        List<Boolean> recycled = new ArrayList<>();
        // Anonymous AdData whose recycle records each call, so the test can count recycles.
        AdData ad = new AdData(app) {
            @Override public void recycle() { recycled.add(true); }
            @Override public void render() { }
            @Override public void setExtraInfo(String extraInfo) { }
            @Override public void setVideoPlayerListener(VideoEventListener listener) { }
            @Override public void mute() { }
            @Override public void destroy() { }
        };
        adapter.videoListener = new VideoEventListener() {
            @Override public void onVideoInit(AdData adData) { }
            @Override public void onVideoLoading(AdData adData) { }
            @Override public void onVideoReady(AdData adData, long duration) { ready.add(duration); }
            @Override public void onVideoCached(AdData adData) { }
            @Override public void onVideoStart(AdData adData) { }
            @Override public void onVideoPause(AdData adData) { }
            @Override public void onVideoComplete(AdData adData) { }
            @Override public void onVideoError(AdData adData, ErrorInfo errorInfo) { }
            @Override public void onVideoPageOpen(AdData adData) { }
            @Override public void onVideoPageClose(AdData adData) { }
        };

        // a closed ad is recycled once the listener has heard it
        adapter.onChannel(new AdMessage(106, ad));
        // Message code 106, carrying an ad, becomes onADClosed on the listener.
        assertEquals("closed", listener.heard.get(0));
        assertEquals(1, recycled.size());
        // the video's duration is the second value
        adapter.onChannel(new AdMessage(210, ad, 15));
        // The int 15 passed in the message reaches onVideoReady as the long duration 15.
        assertEquals(Long.valueOf(15), ready.get(0));
        // a load message without its ad is consumed, not passed to the video listener
        adapter.onChannel(new AdMessage(105));
        // The listener has still heard only the close, so code 105 without an ad produced no
        // listener event.
        assertEquals(1, listener.heard.size());
        // a reward without its transaction id gives nothing; with it, the id
        adapter.onChannel(new AdMessage(104));
        assertNull(reward.get());
        adapter.onChannel(new AdMessage(104, "abc"));
        // The reward callback receives a map in which the message's string is stored under
        // "transId".
        assertEquals("abc", reward.get().get("transId"));
    }
}
