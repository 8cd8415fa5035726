/*
 * Builds a label by merging a subclass's request and result through a ResultStoreImpl with the tag
 * "-999". It then reads the label for the given threshold from the merged object.
 */
package app.ui.labels;

import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.event.EventDispatcher;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.event.EventListener;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ActivityTracker;
import oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O.ResultStoreImpl;

public abstract class AbstractLabelProvider implements LabelSource {
    public final ResultStore DEFAULT = new ResultStoreImpl();

    public final ActivityTracker combine(ActivityTracker request, ActivityTracker result) {
        return DEFAULT != null ? DEFAULT.merge(request, result, String.valueOf(-999)) : null;
    }

    public abstract ActivityTracker buildRequest(int type);

    public abstract ActivityTracker getResult();

    @Override
    public String getLabel(int threshold) {
        ActivityTracker key = combine(buildRequest(threshold), getResult());
        String label = labelFor(key, threshold);
        // Only threshold 2 with a merged flag of "1" dispatches the label under "msg" before
        // returning. Every other case, including a null merge, returns it directly.
        if (threshold != 2 || key == null || !"1".equals(key.flag)) {
            return label;
        }

        // dispatch result
        EventListener listener = new EventListener();
        listener.put("msg", label);
        EventDispatcher.dispatch(9300004, null, 0, listener);

        return label;
    }

    public final String labelFor(ActivityTracker key, int threshold) {
        // Returns an empty string when the merge produced null.
        return DEFAULT != null && key != null ? DEFAULT.readLabel(key, threshold) : "";
    }
}
