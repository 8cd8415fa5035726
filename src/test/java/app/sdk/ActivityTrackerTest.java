/*
 * Checks that ActivityTracker's singleton follows the foreground activity without the test
 * registering anything. Once Robolectric brings an activity to resumed, the tracker reports that
 * activity, and after the activity is paused and then stopped it reports null.
 */
package app.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import app.sdk.core.service.tracking.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void theAppStartTracksTheResumedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityTracker.getInstance().getActivity());
        controller.pause().stop();
        assertNull(ActivityTracker.getInstance().getActivity());
    }
}
