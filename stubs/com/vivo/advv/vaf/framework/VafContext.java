// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
