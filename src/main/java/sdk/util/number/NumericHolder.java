/*
 * Declares a numeric value with a sign check, settings injection, a reset and a text description.
 */
package sdk.util.number;

import sdk.ads.lib.core.impl.settings.model.SettingsConfig;

public class NumericHolder {
    public double getValue() {
        throw null;
    }

    public boolean isNegative() {
        throw null;
    }

    public void setSettings(SettingsConfig setting) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public String describe() {
        throw null;
    }
}
