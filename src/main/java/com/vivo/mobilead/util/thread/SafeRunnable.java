/*
 * A Runnable whose final run calls safelyRun inside a try and logs any Throwable, so the failure
 * never reaches the thread running it.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/** A Runnable whose failure is logged instead of thrown. */
public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            // Errors are caught along with exceptions, so the task's thread keeps running after
            // any failure.
            LogUtil.e("SafeRunnable", String.valueOf(t), t);
        }
    }

    /**
     * Subclasses put their work here. run is final, so they cannot skip the catch.
     */
    public abstract void safelyRun();
}
