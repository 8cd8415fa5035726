// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Processors registered by event type (the template engine hands them its events). */
public class EventManager {
    private final Map<Integer, List<IEventProcessor>> processors = new HashMap<>();

    public void register(int type, IEventProcessor processor) {
        if (processor == null) {
            return;
        }
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }
}
