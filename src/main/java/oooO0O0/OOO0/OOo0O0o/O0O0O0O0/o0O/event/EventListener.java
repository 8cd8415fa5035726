/*
 * Ordered bag of name-value pairs for one event: LinkedHashMap keeps the put order, which is the
 * order the dispatch line prints, and a repeated name replaces its value in the same place.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.event;

import java.util.LinkedHashMap;
import java.util.Map;

/** The named values sent with an event. */
public class EventListener {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void put(String name, String value) {
        values.put(name, value);
    }
}
