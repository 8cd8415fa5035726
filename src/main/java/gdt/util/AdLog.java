/*
 * Writes warnings and errors to the Android log under one fixed tag, while debug and info messages
 * are discarded.
 */
package gdt.util;

import android.util.Log;

public class AdLog {
    private static final String TAG = "gdt_ad_mob";

    public static void logDebug(final String message) {
        // no output
    }

    public static void logInfo(final String message) {
        // no output
    }

    /**
     * A null throwable logs only the message, with no stack trace.
     */
    public static void logWarn(String message, Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, message);
        } else {
            Log.w(TAG, message, throwable);
        }
    }

    /**
     * Produces the same output as logError.
     */
    public static void logErrorMessage(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logErrorWithCause(String message, Throwable throwable) {
        if (throwable == null) {
            Log.e(TAG, message);
        } else {
            Log.e(TAG, message, throwable);
        }
    }
}
