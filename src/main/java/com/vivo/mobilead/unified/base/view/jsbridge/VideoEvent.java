/*
 * Builds the JSON string that a page script receives. VideoEvent.toJson nests EventPayload.toJson,
 * whose data can be the object built by VisibilityInfo or ProgressInfo. Enum values are written as
 * lowercase names, e.g.
 * {"target":"callback","callback":"onVideo","payload":{"category":"success","data":{"type":"playing","position":1200}}}.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the ad's web view to its page's script: which page callback it goes to, and
 * its payload (success or failure, with data such as the view's visibility or the video's
 * progress).
 */
public class VideoEvent {
    public enum Target {
        CALLBACK
    }

    public enum Category {
        SUCCESS, FAILURE
    }

    public enum VisibleState {
        VISIBLE, INVISIBLE
    }

    public enum EventType {
        PLAYING, PAUSE, COMPLETE, ERROR, STOP
    }

    public static class EventPayload {
        private final Category category;
        private final JSONObject data;

        public EventPayload(Category category, JSONObject data) {
            this.category = category;
            this.data = data;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // A null category or target is put as a null value, which JSONObject treats as
            // removing the key. A null data or payload is written as JSON null.
            json.put("category", category == null ? null : category.name().toLowerCase());
            json.put("data", data == null ? JSONObject.NULL : data);
            return json;
        }
    }

    public static class VisibilityInfo {
        private final VisibleState state;

        public VisibilityInfo(VisibleState state) {
            this.state = state;
        }

        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                // Needs a non-null state, since its name is read.
                json.put("state", state.name().toLowerCase());
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public static class ProgressInfo {
        private final EventType type;
        private final long position;

        public ProgressInfo(EventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                json.put("type", type.name().toLowerCase());
                // The position is written exactly as given; no unit is applied here.
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    private String callback;
    private EventPayload payload;
    private Target target;

    public VideoEvent setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public VideoEvent setPayload(EventPayload payload) {
        this.payload = payload;
        return this;
    }

    public VideoEvent setTarget(Target target) {
        this.target = target;
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("target", target == null ? null : target.name().toLowerCase());
            json.put("callback", callback);
            // A failed put is swallowed, and the string keeps whatever keys were added before it.
            json.put("payload", payload == null ? JSONObject.NULL : payload.toJson());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
