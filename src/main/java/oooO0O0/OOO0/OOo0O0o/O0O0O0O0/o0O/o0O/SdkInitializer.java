/*
 * Keeps the running state as a start time: -1 means stopped, and start stores
 * SystemClock.elapsedRealtime, which is never negative, so isRunning stays true until stop is
 * called.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.o0O;

import android.os.SystemClock;

/** The shared visibility poller's state: started while a tracked view is visible. */
public class SdkInitializer {
    /**
     * volatile so that the poller and the thread that starts or stops it see each other's writes.
     */
    private volatile long startedAt = -1;

    public boolean isRunning() {
        return startedAt >= 0;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        startedAt = -1;
    }
}
