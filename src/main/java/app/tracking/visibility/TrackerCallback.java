/*
 * Declares no methods; ContextTracker, TouchRecorder and VisibilityTracker implement it.
 */
package app.tracking.visibility;

public interface TrackerCallback { }
