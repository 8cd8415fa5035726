/*
 * Keeps the last call time per method name and reports whether a new call came within 1000 ms of
 * the one before.
 */
package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Drops a second call of the same method that comes within a second of the first (double taps). */
public class DoubleCallInterceptor {
    private static final long INTERVAL_MS = 1000L;
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    /** True when the call should be dropped. */
    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CALLS.get(method);
        // The time is stored even for dropped calls, so calls at 0, 600 and 1300 ms drop both the
        // second and the third.
        LAST_CALLS.put(method, now);
        return last != null && now - last < INTERVAL_MS;
    }
}
