/*
 * Thin wrapper over android.util.Log that puts a process-wide prefix, chosen through init, in
 * front of every tag, so the lines written by the two sides can be told apart. Every message
 * passes through String.valueOf, so a null message is logged as "null" instead of failing.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The account SDK's log: tags carry the prefix of the side that writes them. */
public class LOG {
    public static boolean DEBUG = false;

    /**
     * Shared by every call; it stays SDK until init sets another prefix.
     */
    private static LopPrefix sPrefix = LopPrefix.SDK;

    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    public static void init(LopPrefix prefix) {
        // A null prefix leaves the current prefix in place.
        if (prefix != null) {
            sPrefix = prefix;
        }
    }

    private static String tag(String tag) {
        // Prefix SDKTOAPK with tag Helpers gives "SDKTOAPK.Helpers".
        return sPrefix.name() + "." + tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag(tag), String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
