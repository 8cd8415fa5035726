/*
 * Reads the web page's URL and its content string from JSON; either one is an empty string when
 * its key is absent.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's web page. */
public class WebInfo {
    private String url;
    private String content;

    public WebInfo(JSONObject json) {
        url = json.optString("url");
        content = json.optString("content");
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
