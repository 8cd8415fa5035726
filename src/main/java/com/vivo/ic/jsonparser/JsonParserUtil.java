/*
 * Null-tolerant getters over org.json. Each returns a fixed default when the object is null, and
 * otherwise the object's opt-method result with that same default, so callers never handle a
 * JSONException.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a value of a JSON object by key, with a default when it is missing. */
public final class JsonParserUtil {
    private JsonParserUtil() {
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static float getFloat(String key, JSONObject json) {
        // optDouble's result is narrowed to float, so very large or very precise values lose
        // precision.
        return json == null ? 0f : (float) json.optDouble(key, 0);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key, "");
    }

    public static JSONObject getObject(String key, JSONObject json) {
        // Unlike the scalar getters, these return null rather than an empty container when the
        // object or the key is missing.
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }
}
