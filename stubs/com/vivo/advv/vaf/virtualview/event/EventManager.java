// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.event;

/** Takes processors by event type; the stand-in engine raises no events, so none are kept. */
public class EventManager {
    public void register(int type, IEventProcessor processor) {
    }
}
