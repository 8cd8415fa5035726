/*
 * Reads the advertised app's package name from its JSON once; optString gives an empty string when
 * the key is missing.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The advertised app. */
public class AdAppInfo {
    private String packageName;

    public AdAppInfo(JSONObject json) {
        packageName = json.optString("packageName");
    }

    public String getPackageName() {
        return packageName;
    }
}
