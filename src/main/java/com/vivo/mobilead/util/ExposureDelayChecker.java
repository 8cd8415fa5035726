/*
 * Tracks one pending exposure report per show key. schedule stores a wrapper in pending and posts
 * it with a delay through ThreadDispatcher. cancel removes the wrapper and its post. onClick runs
 * the wrapper at once. Because the wrapper only reports after removing its own entry, the report
 * runs at most once, whichever path gets there first. No call here reads the AdItem.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.thread.ThreadDispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delayed exposure reports: an ad's exposure counts only once it has shown for its delay; a close
 * before cancels it, and a click reports it at once.
 */
public final class ExposureDelayChecker {
    private static final ExposureDelayChecker INSTANCE = new ExposureDelayChecker();
    /**
     * It is a concurrent map because the wrapper may run on a different thread from the callers of
     * schedule and cancel.
     */
    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();

    private ExposureDelayChecker() {
    }

    public static ExposureDelayChecker getInstance() {
        return INSTANCE;
    }

    /** Runs report after delayMs unless the show (keyed by its start time) is cancelled first. */
    public void schedule(final long showKey, final Runnable report, long delayMs, AdItem adItem) {
        // Keys must be unique among shows that are pending at the same time. A second schedule
        // with the same key overwrites the map entry.
        Runnable once = new Runnable() {
            @Override
            public void run() {
                // The remove acts as the once-only gate. If cancel has already removed the entry,
                // a delayed run that still fires reports nothing.
                if (pending.remove(showKey) != null) {
                    report.run();
                }
            }
        };
        // The entry goes in before the post, so a very short delay still finds it.
        pending.put(showKey, once);
        ThreadDispatcher.executeDelayed(once, delayMs);
    }

    public void cancel(long showKey) {
        // Removing first means that even if the posted wrapper already started, its own remove
        // returns null and it reports nothing.
        Runnable task = pending.remove(showKey);
        if (task != null) {
            ThreadDispatcher.removeCallbacks(task);
        }
    }

    /** A click on the ad: its exposure is reported now. */
    public void onClick(long showKey) {
        // Uses get, not remove, because the wrapper's own remove is what allows the report. After
        // a cancel or a completed report, nothing runs.
        Runnable task = pending.get(showKey);
        if (task != null) {
            ThreadDispatcher.removeCallbacks(task);
            // Runs on the calling thread, not through ThreadDispatcher.
            task.run();
        }
    }
}
