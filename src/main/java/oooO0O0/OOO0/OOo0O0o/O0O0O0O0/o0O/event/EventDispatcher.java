/*
 * Formats an event as one info line under the tag of app.ad.sdk.core.lib.tracking.EventDispatcher
 * and does nothing else with it.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.event;

import android.util.Log;

import app.ad.sdk.core.lib.tracking.AdEngine;

/** Sends an event with its values as one log line under the ad events' tag. */
public class EventDispatcher {
    public static void dispatch(int eventId, AdEngine ad, int arg, EventListener params) {
        // Event id 7 with source s, arg 0 and value k=v gives "event=7 source=s a=0 {k=v}"; a null
        // ad or null params drops its part of the line.
        StringBuilder line = new StringBuilder("event=").append(eventId);
        if (ad != null) line.append(" source=").append(ad.source);
        line.append(" a=").append(arg);
        if (params != null) line.append(" ").append(params.values);
        Log.i(app.ad.sdk.core.lib.tracking.EventDispatcher.TAG, line.toString());
    }
}
