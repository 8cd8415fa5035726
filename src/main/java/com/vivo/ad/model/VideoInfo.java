package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad video's play rules. */
public class VideoInfo {
    private int validPlayDuration;

    public VideoInfo() {
    }

    public VideoInfo(JSONObject json) {
        validPlayDuration = json.optInt("validPlayDuration");
    }

    /** Seconds of play after which a play counts; 0 for none. */
    public int getValidPlayDuration() {
        return validPlayDuration;
    }
}
