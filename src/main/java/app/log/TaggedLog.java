/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into the text "null"
 * instead of failing.
 */
package app.log;

import android.util.Log;

/** Log lines with a caller's tag, for the SDK's small loggers. */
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
