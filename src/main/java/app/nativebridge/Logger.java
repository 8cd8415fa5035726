package app.nativebridge;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
