/*
 * Checks FloatLayerView, which shows the layers listed in an ad's floatLayers JSON over a child
 * view. setUp caches bytes under "layer-1" only, so any other layer id has no image. Each test
 * builds an AdItem and calls init with a click handler and a callback that records events as
 * strings. It then brings layers up either through the cycle timer or through obtainFloatLayer,
 * and asserts the clicks and the order of the recorded events.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache2.ImageCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerViewTest {
    /**
     * Events are kept in arrival order, so toString() can be compared with one expected string
     * such as "[event layer-1, removed 2, finished 1 true]".
     */
    private final List<String> events = new ArrayList<>();
    private final List<View> clicks = new ArrayList<>();
    private Activity activity;
    private FloatLayerView floatLayerView;
    private View child;

    @Before
    public void setUp() {
        ImageCache.getInstance().init(RuntimeEnvironment.getApplication());
        // Only the id "layer-1" gets a cache entry. The layer with id "not-cached" in the second
        // test has none.
        ImageCache.getInstance().putSecondary("layer-1", new ByteArrayInputStream(new byte[]{1, 2, 3}));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        floatLayerView = new FloatLayerView(activity, false);
        child = new View(activity);
        // The view is attached to the activity's window so it can be laid out and take touches.
        activity.setContentView(floatLayerView);
    }

    private AdItem ad(String json) throws Exception {
        return new AdItem(new JSONObject(json));
    }

    private void init(AdItem ad) {
        // Every tap the view reports is added to clicks, together with the view that was tapped.
        floatLayerView.init(ad, null, (v, config) -> clicks.add(v), new FloatLayerView.FloatLayerCallback() {
            @Override
            public void onEvent(String event, String adId) {
                // Judged by the expected strings, the id passed here is the layer's id
                // ("layer-1"), not the ad's.
                events.add("event " + adId);
            }

            @Override
            public void onAllFinished(int adCount, boolean restartChildView) {
                events.add("finished " + adCount + " " + restartChildView);
            }

            @Override
            public void onLayerRemoved(int currentType) {
                events.add("removed " + currentType);
            }

            @Override
            public void onLayerShown(int showCount, int source, String groupId) {
            }
        });
    }

    private static void touch(View view, float x, float y, float upX, float upY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 100 ms after the down. Its position is given separately, so the same helper
        // can make either a tap or a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /** The cycle timer ticks on its own thread: runs the main looper until the view shows the state. */
    private static void waitUntil(BooleanSupplier state) throws InterruptedException {
        // Tries at most 200 times 25 ms, about 5 s. On timeout it returns quietly and leaves the
        // following assertion to fail.
        for (int i = 0; i < 200 && !state.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs the work the timer thread posted to the main looper, where the layer is added
            // and removed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cycleTimerShowsTheDueLayerTakesItsTapAndEndsItAtItsEndTime() throws Exception {
        // A type 2 layer with startTime 0 is due at once and ends at its endTime of 500.
        init(ad("{\"adId\":\"a\",\"floatLayers\":[{\"type\":2,\"id\":\"layer-1\",\"source\":1,"
                + "\"startTime\":0,\"endTime\":500,\"enabled\":true}]}"));
        floatLayerView.startCycleTimer(null, true, child);

        waitUntil(() -> floatLayerView.getChildCount() == 1);
        assertEquals(1, floatLayerView.getChildCount());
        View layer = floatLayerView.getChildAt(0);
        // The shown layer is the one the view reports as current.
        assertSame(layer, floatLayerView.getCurrentFloatLayer());
        touch(layer, 10, 10, 10, 10);
        assertEquals(1, clicks.size());

        waitUntil(() -> floatLayerView.getChildCount() == 0);
        assertEquals(0, floatLayerView.getChildCount());
        // The order is: the event when shown, the removal with type 2, then the finish with ad
        // count 1 and restartChildView true.
        assertEquals("[event layer-1, removed 2, finished 1 true]", events.toString());
    }

    @Test
    public void uncachedLayersAreDroppedAndOnlySkippableLayersEndOnASwipe() throws Exception {
        init(ad("{\"adId\":\"b\",\"floatLayers\":["
                + "{\"type\":1,\"id\":\"not-cached\",\"enabled\":true},"
                + "{\"type\":1,\"id\":\"layer-1\",\"enabled\":true}]}"));
        // The first call lands on "not-cached", which has no image, and returns null. The second
        // call moves on to "layer-1" and returns a view.
        assertNull(floatLayerView.obtainFloatLayer(0, 1, child, true));
        View layer = floatLayerView.obtainFloatLayer(0, 1, child, true);
        assertNotNull(layer);
        touch(layer, 10, 10, 300, 10);
        // The distance is the horizontal move of the swipe: 300 − 10 = 290.
        assertEquals(290.0, floatLayerView.getDistance(), 0.01);
        assertEquals("not skippable: the layer stays", 0, events.size());

        // Per the test's name, actionFlags 2 makes the layer skippable, so the same swipe now ends
        // it.
        init(ad("{\"adId\":\"c\",\"adInfo\":{\"actionFlags\":2},\"floatLayers\":["
                + "{\"type\":1,\"id\":\"layer-1\",\"enabled\":true}]}"));
        floatLayerView.release();
        // The release and the new init may record events, so the list is cleared and only the
        // swipe's events are compared.
        events.clear();
        layer = floatLayerView.obtainFloatLayer(0, 1, child, true);
        touch(layer, 10, 10, 300, 10);
        assertEquals("[event layer-1, removed 1]", events.toString());
        // Once the layer is removed, the child view is visible again.
        assertEquals(View.VISIBLE, child.getVisibility());
    }
}
