// Stand-in for the ad plugin's event reporting, outside code. It builds each event, hands it to the
// listener passed with it, and logs it; the plugin's upload to its server is not rebuilt.
package ads.plugin.impl.core.base.event;

import android.util.Log;

public class EventDispatcher {
    public static void dispatch(int type, AdEngine engine, Integer arg1, Integer arg2, EventListener listener) {
        Event event = new Event(type);
        event.setEngine(engine);
        event.setTime(System.currentTimeMillis());
        event.arg1 = arg1;
        event.arg2 = arg2;
        dispatchEvent(event);
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public static void dispatchEvent(Event event) {
        Log.d("EventDispatcher", "event " + event.type + " " + event.arg1 + " " + event.arg2);
    }

    public static void report(int type, AdEngine engine) {
        dispatch(type, engine, null, null, null);
    }

    public static void reportCode(int type, AdEngine engine, int code) {
        dispatch(type, engine, code, null, null);
    }

    public static void reportValues(int type, AdEngine engine, int arg1, int arg2, EventListener listener) {
        dispatch(type, engine, arg1, arg2, listener);
    }
}
