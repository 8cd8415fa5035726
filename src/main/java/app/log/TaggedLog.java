package app.log;

import android.util.Log;

/** Writes a message under a tag to the system log. */
public final class TaggedLog {
    private TaggedLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
