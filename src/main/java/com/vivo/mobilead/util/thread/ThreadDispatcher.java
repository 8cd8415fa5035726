/*
 * Routes Runnables to three places: a shared cached thread pool for immediate background work, one
 * lazily started HandlerThread for delayed work, and the main looper for UI work. Both Handlers
 * are built on first use with double-checked locking on the class, so any thread may make the
 * first call. scheduleTask is only an alias for executeDelayed.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's work on a worker pool, a delayed worker thread or the main thread. */
public final class ThreadDispatcher {
    /**
     * Cached pool: idle threads are reused, and a new thread starts whenever none is free, so the
     * number of running tasks has no cap.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * volatile so that the double-checked read in worker() sees a fully built Handler; the thread
     * behind it is started once and is never quit here.
     */
    private static volatile Handler worker;
    private static volatile Handler main;

    private ThreadDispatcher() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** Runs the task on the worker thread after delayMillis. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        worker().postDelayed(task, delayMillis);
    }

    public static void scheduleTask(Runnable task, long delayMillis) {
        executeDelayed(task, delayMillis);
    }

    /**
     * Clears the task from both Handlers because it may have been posted to either one; a task
     * already handed to POOL cannot be withdrawn this way.
     */
    public static void removeCallbacks(Runnable task) {
        worker().removeCallbacks(task);
        main().removeCallbacks(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    public static void post(Runnable task) {
        main().post(task);
    }

    private static Handler main() {
        if (main == null) {
            synchronized (ThreadDispatcher.class) {
                if (main == null) {
                    main = new Handler(Looper.getMainLooper());
                }
            }
        }
        return main;
    }

    private static Handler worker() {
        if (worker == null) {
            synchronized (ThreadDispatcher.class) {
                if (worker == null) {
                    HandlerThread thread = new HandlerThread("ad-delayed");
                    thread.start();
                    worker = new Handler(thread.getLooper());
                }
            }
        }
        return worker;
    }
}
