/*
 * Reads one flag from the detail JSON; portrait is false when the key is missing.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's detail page. */
public class AdDetail {
    private boolean portrait;

    public AdDetail(JSONObject json) {
        portrait = json.optBoolean("portrait");
    }

    public boolean isPortrait() {
        return portrait;
    }
}
