/*
 * Forwards every activity lifecycle callback to the shared ActivityTracker2 instance and keeps its
 * foreground bookkeeping current. Started and resumed record the activity's hash code in
 * lastActivityHash, and when that field was zero beforehand they flush the tracker's ready tasks.
 * Stopped clears currentActivity and, if the stopping activity is the one whose hash was last
 * recorded, resets the hash to zero and flushes done tasks. A zero hash thus stands for "no
 * visible activity" across both classes.
 */
package ad.cache.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public ActivityTracker2 tracker = ActivityTracker2.getInstance();

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.onEvent(StringCrypto.decodeString(new byte[]{}, 173), activity);

        // Paused only fills in a hash when none is recorded, so it never overwrites the activity
        // that started or resumed last.
        if (tracker.lastActivityHash == 0 && activity != null) {
            tracker.lastActivityHash = activity.hashCode();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        tracker.onEvent(StringDecoder.decodeString(new byte[]{}, 9), activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        tracker.onEvent(StringDecoder.decodeString(new byte[]{}, 193), activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.onEvent(StringCrypto.decodeString(new byte[]{}, 22), activity);

        tracker.currentActivity = activity;

        // The old hash is read before it is overwritten so the zero check below can tell whether
        // nothing was visible before this activity.
        final int prevHash = tracker.lastActivityHash;

        if (activity != null) {
            tracker.lastActivityHash = activity.hashCode();
        }

        /**
         * If it was hidden before we need to "repaint".
         */
        if (prevHash == 0) {
            tracker.flushReadyTasks();
        }

        /**
         * Only verify it if there is any activity in foreground and only if
         * the value of getSourceBounds was not pushed before.
         */
        if (tracker.sourceBoundsState < 0
                && tracker.currentActivity != null
                && tracker.currentActivity.getIntent() != null) {
            // An intent carrying source bounds stores 1, one without stores 0.
            tracker.sourceBoundsState = tracker
                    .currentActivity
                    .getIntent()
                    .getSourceBounds() == null
                    ? 0
                    : 1;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.onEvent(StringDecoder.decodeString(new byte[]{}, 2), activity);

        final int prevHash = tracker.lastActivityHash;

        if (activity != null) {
            tracker.lastActivityHash = activity.hashCode();
        }

        /**
         * If it was hidden before we need to "repaint".
         */
        if (prevHash == 0) {
            tracker.flushReadyTasks();
        }
    }


    @Override
    public void onActivityStopped(Activity activity) {
        tracker.onEvent(StringCrypto.decodeString(new byte[]{}, 102), activity);

        /**
         * Make sure that only the latest activity that reached this point
         * can pass over here.
         */
        if (tracker.currentActivity == activity) {
            tracker.currentActivity = null;
        }

        // Only the activity whose hash was recorded last resets it; if A stops after B started,
        // B's hash stays and done tasks are not flushed.
        if (activity != null && activity.hashCode() == tracker.lastActivityHash) {
            tracker.lastActivityHash = 0;
            tracker.flushDoneTasks();
        }
    }
}
