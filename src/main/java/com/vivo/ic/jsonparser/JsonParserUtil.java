package com.vivo.ic.jsonparser;

import org.json.JSONObject;

/** Reads a value of a JSON object by name, with an empty default when it is absent. */
public class JsonParserUtil {
    public static String getString(String name, JSONObject json) {
        if (json == null || name == null) {
            return "";
        }
        return json.optString(name, "");
    }

    public static JSONObject getObject(String name, JSONObject json) {
        if (json == null || name == null) {
            return null;
        }
        return json.optJSONObject(name);
    }
}
