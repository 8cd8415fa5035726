/*
 * Null-tolerant JSON field readers: each getter first checks, through has, that the object, the
 * key and a non-null value exist, then reads the value with an org.json opt method and its own
 * fallback.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Reads a field of a JSON object, or a default when the object or the field is missing. */
public class JsonParser {

    private static boolean has(JSONObject obj, String key) {
        // JSON null counts as missing, so {"a":null} gives the same fallback as an absent key.
        return obj != null && key != null && obj.has(key) && !obj.isNull(key);
    }

    public static int getInt(JSONObject obj, String key) {
        // -1 also comes back for a value that is present but not a number, such as "abc", so -1
        // cannot tell a missing field from a bad one.
        return has(obj, key) ? obj.optInt(key, -1) : -1;
    }

    public static boolean getBoolean(JSONObject obj, String key) {
        return has(obj, key) && obj.optBoolean(key, false);
    }

    public static String getString(JSONObject obj, String key) {
        // A present value that is not a string comes back as its text, so 5 gives "5".
        return has(obj, key) ? obj.optString(key, null) : null;
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return has(obj, key) ? obj.optJSONObject(key) : null;
    }
}
