/*
 * An ActivityTracker built for one event name. It copies the down and up coordinates and the
 * duration of the wrapper's last recorded touch.
 */
package app.tracking.visibility;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;

/** A label request for an event: the touch fields of the wrapper's last recorded touch. */
public class TrackingEvent extends ActivityTracker {
    public final String eventName;

    public TrackingEvent(String eventName, ContextTrackerWrapper wrapper) {
        this.eventName = eventName;
        // Read once into a local, so all the fields come from the same record even if a new touch
        // replaces it meanwhile.
        ActivityTracker last = wrapper.last;
        // When no touch has been recorded yet, the inherited field values stay as they are.
        if (last != null) {
            downX = last.downX;
            downY = last.downY;
            upX = last.upX;
            upY = last.upY;
            duration = last.duration;
        }
    }
}
