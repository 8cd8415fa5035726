/*
 * Fixed, read-only list of the ActivityTracker field names that ResultStoreImpl.put stores for
 * each event; each entry must match a public field name exactly.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The touch fields of an ActivityTracker that an event stores. */
public class ViewKeys {
    public static final List<String> keys = Collections.unmodifiableList(
            Arrays.asList("downX", "downY", "upX", "upY", "duration"));
}
