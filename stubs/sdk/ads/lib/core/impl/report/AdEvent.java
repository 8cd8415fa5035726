// Stand-in for the ad plugin's ad event, outside code: the event the state manager hands on.
package sdk.ads.lib.core.impl.report;

public class AdEvent {
}
