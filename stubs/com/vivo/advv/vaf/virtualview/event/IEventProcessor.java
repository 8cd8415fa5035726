// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.event;

/** Handles a template event; true when consumed. */
public interface IEventProcessor {
    boolean process(EventData data);
}
