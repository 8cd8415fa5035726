/*
 * Label provider tied to one VisibilityTracker and one view. Each request chains a new
 * TouchRecorder, ContextTracker and wrapper for the view, and the result is the host's live
 * resultStore.
 */
package app.ui.labels;

import android.view.View;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad.AdProvider;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;
import app.tracking.visibility.ContextTracker;
import app.tracking.visibility.ContextTrackerWrapper;
import app.tracking.visibility.TouchRecorder;
import app.tracking.visibility.TrackingEvent;
import app.tracking.visibility.VisibilityTracker;

public class ViewLabelProvider extends AbstractLabelProvider {
    public final VisibilityTracker host;
    public final View view;

    public ViewLabelProvider(VisibilityTracker host, View target) {
        this.host = host;
        this.view = target;
    }

    @Override
    public ActivityTracker buildRequest(int type) {
        AdProvider adProvider = host.getViewSource();
        TouchRecorder recorder = new TouchRecorder(view, adProvider, host, type);
        ContextTracker tracker = new ContextTracker(view.getContext(), recorder);
        ContextTrackerWrapper wrapper = new ContextTrackerWrapper(view.getContext(), tracker);
        return new TrackingEvent(adProvider.getEventName(), wrapper);
    }

    @Override
    public ActivityTracker getResult() {
        return host != null ? host.getResultStore() : null;
    }

    @Override
    public String getLabel(int threshold) {
        return host == null || view == null ? "" : super.getLabel(threshold);
    }
}
