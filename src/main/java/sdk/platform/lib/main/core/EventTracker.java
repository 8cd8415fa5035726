/*
 * Records an event name as one info line under the EventTracker tag.
 */
package sdk.platform.lib.main.core;

import android.util.Log;

/**
 * Analytics: records a named event in the log.
 */
public class EventTracker {
    public static void track(String event) {
        Log.i("EventTracker", event);
    }
}
