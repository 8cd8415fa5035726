/*
 * report and reportValue both build a single log line through send under the AdEvent tag.
 * reportValue also adds the value and then runs onSent.
 */
package app.ad.sdk.core.lib.tracking;

import android.util.Log;

/**
 * Sends ad events: each one goes to the log as one line, "event=ID source=S result=R a=A v=V",
 * which is where the ad network's collector would pick it up.
 */
public class EventDispatcher {
    public static final String TAG = "AdEvent";

    public static void report(int eventId, AdEngine ad, int arg) {
        send(eventId, ad, arg, null);
    }

    public static void reportValue(int eventId, AdEngine ad, int arg, int value, Runnable onSent) {
        send(eventId, ad, arg, value);
        // onSent runs on the caller's thread right after the line is logged, never before it.
        if (onSent != null) onSent.run();
    }

    /**
     * Source and result appear only for a non-null ad, and v only for a non-null value; for
     * example, event 7 with no ad and arg 2 logs "event=7 a=2".
     */
    private static void send(int eventId, AdEngine ad, int arg, Integer value) {
        StringBuilder line = new StringBuilder("event=").append(eventId);
        if (ad != null) line.append(" source=").append(ad.source).append(" result=").append(ad.result);
        line.append(" a=").append(arg);
        if (value != null) line.append(" v=").append(value);
        Log.i(TAG, line.toString());
    }
}
