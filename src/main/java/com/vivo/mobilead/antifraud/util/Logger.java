/*
 * Provides gated Android logging: each public method checks a shared enabled flag and minimum
 * priority before sending a formatted message to android.util.Log. formatMessage turns any
 * String[] argument into a joined string via joinArray, applies String.format, then prefixes the
 * current thread id between decoded constant strings. The flag and level live in static fields
 * that only the private setters change, so all callers share one configuration.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class Logger {

    /**
     * While false, every output method except forceError returns at once; it starts false and only
     * the private setEnabled changes it.
     */
    private static boolean enabled = false;
    /**
     * Compared with android.util.Log priorities, a message goes out only when its priority is at
     * least this value; with the default WARN, warn and error pass while debug, info and verbose
     * are dropped.
     */
    private static int level = Log.WARN;

    /**
     * Computed once at class load by passing a decoded value through StringUtils.decodeHexString,
     * so loading this class depends on that value being valid hex.
     */
    public static String logTag = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[]{}, 195));

    /**
     * Rewrites String[] entries in the caller's args array in place, then prefixes the thread id
     * so lines from different threads can be told apart.
     */
    private static String formatMessage(String format, Object... args) {
        // String[] arguments are rendered as a joined list
        for (int i = 0; i < args.length; ++i) {
            if (args[i] instanceof String[]) {
                args[i] = joinArray((String[]) args[i]);
            }
        }

        // A format and argument mismatch throws here and reaches the caller of the public log
        // method.
        String message = String.format(format, args);
        message = StringCrypto.decodeString(new byte[]{}, 178) + Thread.currentThread().getId()
                + StringDecoder.decode(new byte[]{-107, -75}, 200) + message;
        return message;
    }

    private static String joinArray(String[] values) {
        if (values.length == 0) {
            return StringDecoder.decode(new byte[]{-117, -42}, 208);
        } else {
            StringBuilder builder = new StringBuilder(StringCrypto.decodeString(new byte[]{}, 20));

            // Stopping one short puts separators only between elements: {"a","b","c"} gives a,
            // separator, b, separator, then c and the closing suffix.
            for (int i = 0; i < values.length - 1; ++i) {
                builder.append(values[i]).append(StringDecoder.decode(new byte[]{}, 195));
            }

            builder.append(values[values.length - 1]).append(StringDecoder.decode(new byte[]{37}, 120));
            return builder.toString();
        }
    }

    private static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String tag, String format, Object... args) {
        if (!enabled || level > Log.DEBUG) {
            return;
        }
        Log.d(tag, formatMessage(format, args));
    }

    /**
     * Gated only by the enabled flag, not by level, and written to standard error rather than to
     * android.util.Log.
     */
    public static void printException(Throwable throwable) {
        if (!enabled) {
            return;
        }
        throwable.printStackTrace();
    }

    private static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void warn(String tag, String format, Object... args) {
        if (!enabled || level > Log.WARN) {
            return;
        }
        Log.w(tag, formatMessage(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        if (!enabled || Log.ERROR < level) {
            return;
        }
        Log.e(tag, formatMessage(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        if (!enabled || level > Log.INFO) {
            return;
        }
        Log.i(tag, formatMessage(format, args));
    }

    private static void verbose(String tag, String format, Object... args) {
        if (!enabled || level > Log.VERBOSE) {
            return;
        }
        Log.v(tag, formatMessage(format, args));
    }

    /**
     * Skips the enabled check, so it logs whenever level is at most ERROR.
     */
    private static void forceError(String tag, String format, Object... args) {
        if (Log.ERROR < level) {
            return;
        }
        Log.e(tag, formatMessage(format, args));
    }

}
