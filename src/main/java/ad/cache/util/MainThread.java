/*
 * Routes Runnables onto the main thread's Looper through one shared Handler that is created on
 * first use. Callers can always post, post with a delay, run inline when already on the main
 * thread, or jump ahead of queued messages.
 */
package ad.cache.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static final Looper mainLooper = Looper.getMainLooper();

    public static Handler handler;

    public static final boolean postToMain(Runnable runnable) {
        return getHandler().post(runnable);
    }
    /**
     * On the main thread this runs inline and returns true. Elsewhere it posts ahead of all queued
     * messages and returns the Handler's post result.
     */
    public static final boolean runOnMainFront(Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        return getHandler().postAtFrontOfQueue(runnable);
    }
    /**
     * The Handler is bound to the main Looper rather than the caller's, so it can be fetched from
     * any thread.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(mainLooper);
        }
        return handler;
    }

    public static boolean runOnMain(Runnable runnable) {
        // A null runnable is neither run nor posted, and the call returns false.
        if (runnable == null) return false;
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        } else {
            return postToMain(runnable);
        }
    }
    public static final boolean postDelayed(Runnable runnable, long delayMs) {
        return getHandler().postDelayed(runnable, delayMs);
    }
}
