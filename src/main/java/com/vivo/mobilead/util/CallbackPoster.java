/*
 * Holds one shared instance whose post hands each task to ThreadDispatcher.post, so callers need
 * no handle of their own.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadDispatcher;

/** Posts callbacks to the main thread. */
public final class CallbackPoster {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final CallbackPoster INSTANCE = new CallbackPoster();

    private CallbackPoster() {
    }

    public static CallbackPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadDispatcher.post(task);
    }
}
