/*
 * A Runnable base whose execute either runs the task at once on the calling thread or, when async,
 * hands it to TaskScheduler with its queue number, delay and held flag.
 */
package com.vivo.mobilead.antifraud.task;

/** A job that runs at once on the caller's thread, or on the scheduler's thread after a delay. */
public abstract class DelayedTask implements Runnable {
    private final boolean async;
    private final int queue;
    private final boolean held;
    private final long delayMillis;

    public DelayedTask(boolean async, int queue) {
        // The short form means no delay and not held.
        this(async, queue, false, 0L, false);
    }

    public DelayedTask(boolean async, int queue, boolean held, long delayMillis, boolean unused) {
        this.async = async;
        this.queue = queue;
        this.held = held;
        this.delayMillis = delayMillis;
    }

    public void execute() {
        if (async) {
            TaskScheduler.getInstance().schedule(this, queue, delayMillis, held);
        } else {
            run();
        }
    }
}
