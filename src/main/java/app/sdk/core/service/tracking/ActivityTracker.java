/*
 * A process-wide singleton that holds no state of its own. It reads the current Activity from
 * ActivityTracker2's instance on every call.
 */
package app.sdk.core.service.tracking;

import android.app.Activity;

import ad.cache.util.ActivityTracker2;

/**
 * Knows the Activity in front, as the foreground tracker that the app's start registers follows it.
 */
public class ActivityTracker {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The resumed Activity, or null once it has stopped. */
    public Activity getActivity() {
        return ActivityTracker2.getInstance().currentActivity;
    }
}
