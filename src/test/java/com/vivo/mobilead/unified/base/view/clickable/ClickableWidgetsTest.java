/*
 * Checks that the clickable ad widgets turn touches into ad clicks. A view is placed in a
 * Robolectric activity window, a down and an up are dispatched to it, and the main looper is idled
 * so that posted click handling runs. The shared callback keeps the last view and AdConfig it was
 * given for the assertions. TouchTrackingFrameLayout is fed events directly, to show how the
 * distance moved between down and up decides between a click and a swipe.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClickableWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A null value means no click was reported since it was last cleared. The listener test clears
     * it before its second tap.
     */
    private AdConfig clicked;
    private View clickedView;
    private final AdViewCallback callback = new AdViewCallback() {
        @Override
        public void onAdClick(View view, AdConfig config) {
            clickedView = view;
            clicked = config;
        }
    };

    /** Shows the view in a window, as an ad view is shown, so that its taps become clicks. */
    private static void show(View view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        // Idling runs the attach and layout work posted to the main looper, so the view has its
        // size before it is tapped.
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same, and metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is only used during dispatch, so it goes back to the pool right away.
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Click work posted during the up, as Android's View does with performClick, runs before
        // the asserts read the callback.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void interstitialContainerReportsTapWithPointAreaAndJump() {
        FrameLayout parent = new FrameLayout(context);
        InterstitialWidgetView widget = new InterstitialWidgetView(context);
        // Gives the widget 200 × 100 px, so the tap at (12, 22) falls inside it.
        parent.addView(widget, 200, 100);
        show(parent);
        widget.setOnADWidgetClickListener(callback);

        tap(widget, 12, 22);

        assertSame(widget, clickedView);
        // The reported point is the tap position in the widget's own coordinates.
        assertEquals(12, clicked.x);
        assertEquals(22, clicked.y);
        assertEquals(AdConstants.LaunchType.value, clicked.launchType);
        // Area 8, jump true and the config's view are what this widget puts into every click it
        // reports.
        assertEquals(8, clicked.area);
        assertTrue(clicked.jump);
        assertSame(widget, clicked.view);
    }

    @Test
    public void plainRootStopsReportingWhenListenerCleared() {
        AdPlainView root = new AdPlainView(context);
        show(root);
        root.setOnADWidgetClickListener(callback);
        tap(root, 5, 5);
        assertSame(root, clickedView);

        clicked = null;
        // Setting the listener to null must stop the reporting: the second tap leaves clicked as
        // null.
        root.setOnADWidgetClickListener(null);
        tap(root, 5, 5);
        assertNull(clicked);
    }

    @Test
    public void touchTrackingTellsClickFromSwipe() {
        TouchTrackingFrameLayout layout = new TouchTrackingFrameLayout(context);
        // Before any touch the layout reports that it is not touchable.
        assertFalse(layout.isTouchable());

        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up is only (4, 2) px away from the down, so it counts as a click and records a touch
        // time.
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 14, 12, 0));
        assertTrue(layout.isTouchable());
        assertTrue(layout.isClicked());
        assertTrue(layout.getTouchTime() > 0);

        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving 190 px down between down and up is read as a swipe, so isClicked turns false.
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200, 0));
        assertFalse(layout.isClicked());
    }
}
