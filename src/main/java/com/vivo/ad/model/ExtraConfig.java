/*
 * Reads the widget switch from JSON; it is false when the key is missing.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's extra switches. */
public class ExtraConfig {
    private boolean widgetEnabled;

    public ExtraConfig(JSONObject json) {
        widgetEnabled = json.optBoolean("widgetEnabled");
    }

    public boolean isWidgetEnabled() {
        return widgetEnabled;
    }
}
