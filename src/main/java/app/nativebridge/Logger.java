/*
 * Thin static wrappers that send debug and error lines to android.util.Log under the caller's tag.
 */
package app.nativebridge;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
