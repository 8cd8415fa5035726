/*
 * ResultStore built on reflection over ActivityTracker's public fields. merge builds a new record
 * field by field, and put copies chosen fields of a record into the shared events map under the
 * event name. readLabel turns every non-null field into JSON text. Any reflection or JSON failure
 * is rethrown as IllegalStateException.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.labels.ResultStore;

/**
 * Merges a label request with its result, keeps each bound event's touch fields, and gives a
 * label as the JSON text of a record's set fields.
 */
public class ResultStoreImpl implements ResultStore {
    /** Event name to the stored fields; shared, since each bind makes a new store. */
    public static final Map<String, JSONObject> events = new ConcurrentHashMap<>();

    /** The result's set fields win over the request's; with no code on either, the tag is the code. */
    @Override
    public ActivityTracker merge(ActivityTracker request, ActivityTracker result, String tag) {
        ActivityTracker merged = new ActivityTracker();
        try {
            // Every public field is copied, so a newly added public field joins the merge
            // automatically.
            for (Field f : ActivityTracker.class.getFields()) {
                Object v = result != null ? f.get(result) : null;
                // For each field a non-null value from the result wins, otherwise the request's
                // value is used: request code a merged with result position 3 gives code a and
                // position 3.
                f.set(merged, v != null ? v : request != null ? f.get(request) : null);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (merged.code == null) {
            merged.code = tag;
        }
        return merged;
    }

    @Override
    public void put(String eventName, ActivityTracker model, List<String> keys) {
        JSONObject json = new JSONObject();
        try {
            for (String name : keys) {
                // Each key must name a public field of ActivityTracker, otherwise
                // NoSuchFieldException becomes IllegalStateException; putOpt leaves out null
                // values.
                json.putOpt(name, ActivityTracker.class.getField(name).get(model));
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
        // A later put under the same event name replaces the whole earlier entry.
        events.put(eventName, json);
    }

    @Override
    public String readLabel(ActivityTracker key, int threshold) {
        JSONObject json = new JSONObject();
        try {
            for (Field f : ActivityTracker.class.getFields()) {
                // Null fields are left out, so a record with only code "x" set reads as
                // {"code":"x"}.
                json.putOpt(f.getName(), f.get(key));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
