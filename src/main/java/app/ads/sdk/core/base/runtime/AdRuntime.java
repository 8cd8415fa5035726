package app.ads.sdk.core.base.runtime;

import android.util.Log;

/** The ad SDK's runtime services. */
public class AdRuntime {
    private static final AdRuntime INSTANCE = new AdRuntime();
    private final ErrorReporter errorReporter = new ErrorReporter();

    public static AdRuntime getInstance() {
        return INSTANCE;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    /** Reports an ad error: one log line with its tag, message and code. */
    public static class ErrorReporter {
        public static final String TAG = "AdError";

        public void report(String tag, String message, int code) {
            Log.w(TAG, tag + ": " + message + " (" + code + ")");
        }
    }
}
