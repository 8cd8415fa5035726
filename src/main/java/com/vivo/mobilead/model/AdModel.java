package com.vivo.mobilead.model;

import org.json.JSONObject;

/** The SDK config the config request answers: its data object as the server sent it. */
public class AdModel {
    private final JSONObject data;

    public AdModel(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
