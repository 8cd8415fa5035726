package app.nativebridge.common.util.log;

import android.util.Log;

/** The app's tagged logger (the subset the ad SDK calls). */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
