/*
 * One image entry of an ad, read from JSON with opt getters so missing keys give 0 or an empty
 * string. type, title and text have setters and can be changed after parsing, while level and url
 * stay as they were read.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One image of the ad. */
public class AdImageInfo {
    private int level;
    private int type;
    private String url;
    private String title;
    private String text;

    public AdImageInfo(JSONObject json) {
        level = json.optInt("level");
        type = json.optInt("type");
        url = json.optString("url");
        title = json.optString("title");
        text = json.optString("text");
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
