/*
 * Merges two trackers under a tag, stores an event's tracker with keys, and reads a label by
 * threshold.
 */
package app.ui.labels;

import java.util.List;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;

public interface ResultStore {

    ActivityTracker merge(ActivityTracker request, ActivityTracker result, String tag);

    void put(String eventName, ActivityTracker model, List<String> keys);

    String readLabel(ActivityTracker key, int threshold);
}
