// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.framework;

public class VafContext {
    private final ViewManager viewManager = new ViewManager();

    public ViewManager getViewManager() {
        return viewManager;
    }
}
