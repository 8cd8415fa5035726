// Stand-in for the ad plugin's event listener, outside code: told of each event dispatched with it.
package ads.plugin.impl.core.base.event;

public interface EventListener {
    void onEvent(Event event);
}
