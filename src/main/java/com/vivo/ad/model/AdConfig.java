/*
 * Holds the ad's server-side settings, read once from JSON: two flags, four strings and an
 * optional InteractiveMaterial. Missing flags read false and missing strings read empty, and
 * interactiveMaterial stays null when its key is absent, so callers must check it before use.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's server-side settings. */
public class AdConfig {
    private boolean enabled;
    private boolean cookieAccess;
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private InteractiveMaterial interactiveMaterial;

    public AdConfig(JSONObject json) {
        enabled = json.optBoolean("enabled");
        cookieAccess = json.optBoolean("cookieAccess");
        firstValue = json.optString("firstValue");
        secondValue = json.optString("secondValue");
        thirdValue = json.optString("thirdValue");
        fourthValue = json.optString("fourthValue");
        JSONObject interactiveMaterialJson = json.optJSONObject("interactiveMaterial");
        // optJSONObject returns null for a missing key or a value that is not an object, so the
        // nested model is only built from a real JSONObject.
        interactiveMaterial = interactiveMaterialJson == null ? null : new InteractiveMaterial(interactiveMaterialJson);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public InteractiveMaterial getInteractiveMaterial() {
        return interactiveMaterial;
    }
}
