/*
 * Offers two ways to run SDK work: posting to the main looper through a lazily created Handler,
 * and executing on a cached pool of named worker threads. runOnUiThread without a delay runs the
 * task inline when the caller is already on the main thread, so the task may finish before the
 * call returns. The delayed form and removeFromUiThread go through the same Handler, so a posted
 * task can be cancelled.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The main-thread handler and the SDK's worker pool. */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Numbering starts at 1, giving thread names unionsdk-1, unionsdk-2 and so on.
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "unionsdk-" + count.getAndIncrement());
        }
    };

    /**
     * A cached pool reuses idle threads and creates a new thread whenever none is free.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler sUiHandler;

    /**
     * Synchronized so that threads racing on first use all share one Handler.
     */
    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        // Always posts, even from the main thread, so a delay of 0 still runs after the current
        // message.
        uiHandler().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        // Removes only posts that have not yet run; a task that ran inline cannot be cancelled.
        uiHandler().removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
