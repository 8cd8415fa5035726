/*
 * Checks that the singleton ActivityTracker2 follows the activity lifecycle under Robolectric.
 * Resuming an activity records it and its hash, marks the app as foreground, polls each pending
 * task's ready check and drops the ready ones. Stopping the only activity clears that state and
 * drops the tasks that report done. Because the singleton outlives single tests, the @Before
 * method writes its fields back directly. The second test shows that stopping an older activity
 * after a newer one has resumed leaves the newer one current.
 */
package ad.cache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {
    /**
     * Task stub that answers with fixed flags and counts how often the tracker polls it, so tests
     * can check both the outcome and the number of polls.
     */
    static class CountingTask implements ActivityTracker2.Task {
        int readyCalls;
        int doneCalls;
        final boolean ready;
        final boolean done;

        CountingTask(boolean ready, boolean done) {
            this.ready = ready;
            this.done = done;
        }

        @Override
        public boolean isReady() {
            readyCalls++;
            return ready;
        }

        @Override
        public boolean isDone() {
            doneCalls++;
            return done;
        }
    }

    @Before
    public void startInBackground() {
        // The tracker is a process-wide singleton: activities of earlier tests may still count.
        ActivityTracker2 tracker = ActivityTracker2.getInstance();
        // Clearing the fields directly is the only reset used here, so any field the tracker gains
        // later must be reset here as well.
        tracker.tasks.clear();
        tracker.currentActivity = null;
        tracker.lastActivityHash = 0;
        // Starting from -1 makes the later assertion of 0 show that the source-bounds check really
        // ran on resume.
        tracker.sourceBoundsState = -1;
    }

    @Test
    public void appStartRegistersTrackerThatFollowsActivities() {
        ActivityTracker2 tracker = ActivityTracker2.getInstance();
        // The two tasks are opposites: one is ready but not done, the other done but not ready, so
        // each lifecycle phase removes exactly one of them.
        CountingTask readyTask = new CountingTask(true, false);
        CountingTask waitingTask = new CountingTask(false, true);
        tracker.tasks.add(readyTask);
        tracker.tasks.add(waitingTask);

        // setup() drives create, start and resume, so the tracker has seen a resumed activity
        // before the assertions run.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        assertSame(activity, tracker.currentActivity);
        assertEquals(activity.hashCode(), tracker.lastActivityHash);
        assertTrue(tracker.isInForeground());
        // Coming to the foreground runs the ready check once and drops the task that is ready.
        assertEquals(1, readyTask.readyCalls);
        assertFalse(tracker.tasks.contains(readyTask));
        assertTrue(tracker.tasks.contains(waitingTask));
        // Source bounds were checked against the resumed activity's intent (none set).
        assertEquals(0, tracker.sourceBoundsState);

        // The only activity is paused and then stopped, so no other activity remains to keep the
        // app in the foreground.
        controller.pause().stop();

        assertNull(tracker.currentActivity);
        assertEquals(0, tracker.lastActivityHash);
        assertFalse(tracker.isInForeground());
        // Going to the background drops the task that is done.
        assertEquals(1, waitingTask.doneCalls);
        assertTrue(tracker.tasks.isEmpty());
    }

    @Test
    public void stoppingAnOlderActivityKeepsTheAppInForeground() {
        ActivityTracker2 tracker = ActivityTracker2.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Order matters: the first activity pauses, the second one resumes, and only then does the
        // first one stop, as when the system switches screens.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();

        // The late stop of the first activity must not clear the tracker, which now points at the
        // second one.
        assertSame(second.get(), tracker.currentActivity);
        assertTrue(tracker.isInForeground());
    }
}
