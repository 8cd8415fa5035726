/*
 * Base for background jobs: subclasses put their work in doTask, and the final run wraps that work
 * so any Throwable, Errors included, is logged and the thread keeps running.
 */
package com.vivo.unionsdk.utils;

/** A Runnable whose failure is logged instead of taking the thread down. */
public abstract class SafetyTask implements Runnable {

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }
}
