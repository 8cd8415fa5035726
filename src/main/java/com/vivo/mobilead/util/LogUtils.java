/*
 * Forwards debug, info and error to the matching LogUtil methods, so both names log the same way.
 */
package com.vivo.mobilead.util;

/** Second name of the SDK's logger, kept for its callers. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
