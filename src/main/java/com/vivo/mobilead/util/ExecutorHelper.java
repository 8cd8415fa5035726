/*
 * Runs tasks on one shared pool of four threads. There is no shutdown; the pool lives as long as
 * the process.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The image loader's thread pool. */
public final class ExecutorHelper {
    /**
     * At most four tasks run at once. The rest wait in the fixed pool's unbounded queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    private ExecutorHelper() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /**
     * An exception from the task is rethrown from Future.get, wrapped in an ExecutionException.
     * With execute, it goes to the thread's uncaught handler instead.
     */
    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }
}
