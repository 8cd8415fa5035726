/*
 * Keeps the latest ActivityTracker record that came with a touch event, for TrackingEvent to copy
 * from. Only the event and the record are checked; the other arguments do not affect what is
 * stored.
 */
package app.tracking.visibility;

import android.content.Context;
import android.view.MotionEvent;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;

/** Keeps the record that the last touch on a tracked view was written into. */
public class ContextTrackerWrapper {
    /**
     * Volatile, so a thread building a TrackingEvent sees the record most recently stored.
     */
    public volatile ActivityTracker last;

    public ContextTrackerWrapper(Context context, TrackerCallback callback) {
    }

    public void recordTouch(MotionEvent event, boolean normalize, ActivityTracker draft,
                            int offsetX, int offsetY) {
        // A null event or record keeps the earlier record.
        if (event != null && draft != null) {
            last = draft;
        }
    }
}
