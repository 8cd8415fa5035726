/*
 * A singleton with one daemon thread that runs tasks in order of their due time. Held tasks go
 * into a list instead, and flush moves all of them to the thread at once.
 */
package com.vivo.mobilead.antifraud.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the anti-fraud tasks on one background thread. A held task waits until {@link #flush()}
 * (called once the device id is known).
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "antifraud");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Runnable> held = new ArrayList<>();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(DelayedTask task, int queue, long delayMillis, boolean hold) {
        // A held task ignores its delay, since flush runs it without one.
        if (hold) {
            synchronized (held) {
                held.add(task);
            }
            return;
        }
        // Negative delays become 0, so such tasks run as soon as the thread is free.
        executor.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    public static void flush() {
        List<Runnable> tasks;
        synchronized (INSTANCE.held) {
            // The list is copied and cleared under the lock and the tasks run outside it, so a
            // task held during a flush waits for the next flush instead of being lost or run
            // twice.
            tasks = new ArrayList<>(INSTANCE.held);
            INSTANCE.held.clear();
        }
        for (Runnable task : tasks) {
            INSTANCE.executor.execute(task);
        }
    }
}
