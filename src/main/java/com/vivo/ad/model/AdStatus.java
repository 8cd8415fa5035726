/*
 * Holds whether the ad was disliked, read from JSON or set later; the no-argument constructor
 * starts it at false.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's client-side state. */
public class AdStatus {
    private boolean disliked;

    public AdStatus() {
    }

    public AdStatus(JSONObject json) {
        disliked = json.optBoolean("disliked");
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }
}
