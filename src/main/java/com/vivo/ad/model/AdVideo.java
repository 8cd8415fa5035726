/*
 * Reads the video URL, width and height from JSON once; a missing URL is an empty string and
 * missing sizes are 0, so check them before dividing.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's video. */
public class AdVideo {
    private String videoUrl;
    private int width;
    private int height;

    public AdVideo(JSONObject json) {
        videoUrl = json.optString("videoUrl");
        width = json.optInt("width");
        height = json.optInt("height");
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
