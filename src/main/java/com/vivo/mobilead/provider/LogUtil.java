/*
 * Forwards messages to TaggedLog as debug or error entries, but only while the shared enabled flag
 * is true, so by default every call does nothing.
 */
package com.vivo.mobilead.provider;

import app.log.TaggedLog;

public class LogUtil {
    private static volatile boolean enabled = false;

    public static void logInfo(String tag, String message) {
        if (enabled) {
            TaggedLog.debug(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            TaggedLog.error(tag, message);
        }
    }
}
