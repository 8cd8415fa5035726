/*
 * Label provider whose request wraps the runtime's context in a new ContextTracker and
 * ContextTrackerWrapper under the event name given at construction.
 */
package app.ui.labels;

import android.content.Context;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;
import app.tracking.visibility.ContextTracker;
import app.tracking.visibility.ContextTrackerWrapper;
import app.tracking.visibility.TrackingEvent;
import ads.plugin.impl.core.base.runtime.AdRuntime;

public class ContextLabelProvider extends AbstractLabelProvider {
    public final String eventName;

    public ContextLabelProvider(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public ActivityTracker buildRequest(int type) {
        Context context = AdRuntime.getInstance().getContext();
        ContextTrackerWrapper wrapper = new ContextTrackerWrapper(context, new ContextTracker(context));
        return new TrackingEvent(eventName, wrapper);
    }

    @Override
    public ActivityTracker getResult() {
        return new ActivityTracker();
    }
}
