/*
 * Reads the interactive creative's switch, URL and background colour from JSON; missing keys give
 * false or empty strings.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The interactive creative shown over an interstitial. */
public class InteractiveMaterial {
    private boolean enabled;
    private String url;
    /**
     * Kept as the unparsed colour string; callers convert it themselves.
     */
    private String backgroundColor;

    public InteractiveMaterial(JSONObject json) {
        enabled = json.optBoolean("enabled");
        url = json.optString("url");
        backgroundColor = json.optString("backgroundColor");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
