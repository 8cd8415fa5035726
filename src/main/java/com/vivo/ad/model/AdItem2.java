/*
 * Reads one float layer's id, source, start and end times and switch from JSON once at
 * construction; nothing changes them afterwards.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One float layer of the ad. */
public class AdItem2 {
    private String id;
    private int source;
    private long startTime;
    private long endTime;
    private boolean enabled;

    /**
     * Every key is optional: a missing id gives an empty string, missing numbers give 0 and a
     * missing flag gives false.
     */
    public AdItem2(JSONObject json) {
        id = json.optString("id");
        source = json.optInt("source");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        enabled = json.optBoolean("enabled");
    }

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
