/*
 * Reads the play type from JSON; a missing key gives 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** How the ad's deep link or app is played. */
public class AdPlayInfo {
    private int type;

    public AdPlayInfo(JSONObject json) {
        type = json.optInt("type");
    }

    public int getType() {
        return type;
    }
}
