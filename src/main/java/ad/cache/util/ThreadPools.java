/*
 * Builds shared executors when the class loads: one cached pool, also exposed as networkPool, and
 * three single-thread executors, one of them scheduled. Each factory gives its threads a fixed
 * name. Tasks on each single-thread executor run one at a time, in submission order.
 */
package ad.cache.util;

import app.crypto.StringCrypto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {

    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCrypto.decodeString(new byte[]{}, 164));
        }
    });

    /**
     * The same object as cachedPool, so both names share threads, and shutting down one shuts down
     * the other.
     */
    public static final ExecutorService networkPool = cachedPool;

    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCrypto.decodeString(new byte[]{}, 66));
        }
    });

    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCrypto.decodeString(new byte[]{}, 255));
        }
    });

    /**
     * The only executor here that accepts delayed or periodic tasks.
     */
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringCrypto.decodeString(new byte[]{}, 132));
        }
    });
}
