/*
 * Writes one info-level log line, tagged AdLogger, for the session's ad id.
 */
package app.report.events;

import android.util.Log;

/** Logs an ad id that a session starts for. */
public class AdLogger {
    public static void log(String adId) {
        Log.i("AdLogger", "session " + adId);
    }
}
