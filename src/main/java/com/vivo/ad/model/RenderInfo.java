/*
 * Reads the script rendering settings from JSON: a click mode number and the script template and
 * its parameters as plain strings, not parsed further here; missing keys give 0 or an empty
 * string.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's script rendering. */
public class RenderInfo {
    private int clickMode;
    private String scriptTemplate;
    private String scriptParams;

    public RenderInfo(JSONObject json) {
        clickMode = json.optInt("clickMode");
        scriptTemplate = json.optString("scriptTemplate");
        scriptParams = json.optString("scriptParams");
    }

    public int getClickMode() {
        return clickMode;
    }

    public String getScriptTemplate() {
        return scriptTemplate;
    }

    public String getScriptParams() {
        return scriptParams;
    }
}
