/*
 * Checks VisibilityTracker on a view that has been laid out. Building the tracker posts a poll to
 * the main looper, and that poll starts the shared static poller. Touches are kept in the
 * tracker's store as text, and bindEvent copies them into ResultStoreImpl's static event map under
 * a name. ViewLabelProvider builds a label from the ad's position and the tracker's code. Because
 * poller and scheduled are static, any state one tracker leaves behind is seen by the next one.
 */
package app.tracking.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.cache.util.ActivityTracker2;
import app.ui.labels.ViewLabelProvider;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad.AdProvider;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad.ViewMeta;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ResultStoreImpl;

@RunWith(RobolectricTestRunner.class)
public class VisibilityTrackerTest {

    @Test
    public void tracksVisibleViewTouchesAndLabels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 100));
        // Idling the main looper lets the 200×100 layout pass finish before tracking starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The shared ActivityTracker2 state is set by hand instead of through lifecycle callbacks.
        ActivityTracker2.getInstance().state = ActivityTracker2.State.ENABLED;
        AdProvider ad = new AdProvider() {
            // ViewMeta is a lambda returning the slot name, which the label later reports as
            // position.
            public ViewMeta getViewMeta() { return () -> "slot-1"; }
            public String getEventName() { return "show"; }
        };

        VisibilityTracker tracker = new VisibilityTracker(7, view, ad);
        // Exactly one task runs, so the assertion sees the effect of the first poll alone.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(VisibilityTracker.poller.isRunning());

        // Down at (10, 20) and up at (30, 40) 250 ms later; the store keeps each coordinate as its
        // integer text, so downX is "10" and upY is "40".
        tracker.onTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 10, 20, 0), false);
        tracker.onTouchEvent(MotionEvent.obtain(1000, 1250, MotionEvent.ACTION_UP, 30, 40, 0), false);
        assertEquals("10", tracker.store.downX);
        assertEquals("40", tracker.store.upY);
        tracker.bindEvent("click");
        assertEquals("30", ResultStoreImpl.events.get("click").getString("upX"));

        // The code set here reaches the label as the string "5".
        tracker.setCode(5);
        JSONObject label = new JSONObject(new ViewLabelProvider(tracker, view).getLabel(1));
        assertEquals("slot-1", label.getString("position"));
        assertEquals("5", label.getString("code"));

        // with the view gone the poll stops the poller and ends its chain
        tracker.removeView(7);
        // One task runs the poll that finds the view removed, and it must clear both the poller
        // and the scheduled flag.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(VisibilityTracker.poller.isRunning());
        assertFalse(VisibilityTracker.scheduled.get());
    }
}
