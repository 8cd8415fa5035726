/*
 * Reads the bid price and the response string from JSON; absent keys give 0 and an empty string
 * rather than null.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's bidding answer: the winning price and the response the ad is loaded from. */
public class BidInfo {
    private String response;
    private int price;

    public BidInfo(JSONObject json) {
        response = json.optString("response");
        price = json.optInt("price");
    }

    public int getPrice() {
        return price;
    }

    public String getResponse() {
        return response;
    }
}
