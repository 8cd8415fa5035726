// Stand-in for the ad plugin's settings model, outside code: a type the number holder takes.
package sdk.ads.lib.core.impl.settings.model;

public interface SettingsConfig {
}
