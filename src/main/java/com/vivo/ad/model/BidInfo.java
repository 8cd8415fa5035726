package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's bidding answer. */
public class BidInfo {
    private String response;

    public BidInfo() {
    }

    public BidInfo(JSONObject json) {
        response = json.optString("response");
    }

    public String getResponse() {
        return response;
    }
}
