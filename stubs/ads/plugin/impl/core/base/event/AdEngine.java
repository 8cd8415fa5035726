// Stand-in for the ad plugin's event target, outside code: the object an event is reported for.
package ads.plugin.impl.core.base.event;

public interface AdEngine {
}
