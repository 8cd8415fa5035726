/*
 * Reads the interaction page URL from JSON; a missing key gives an empty string.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's interaction page. */
public class InteractInfo {
    private String url;

    public InteractInfo(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
