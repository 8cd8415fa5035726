/*
 * Reads a click rule's count from JSON; a missing count reads as 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One click rule of the ad. */
public class ClickRule {
    private int count;

    public ClickRule(JSONObject json) {
        count = json.optInt("count");
    }

    public int getCount() {
        return count;
    }
}
