/*
 * Base for OAID readers. The default chain is getOaid() calling getId(), which returns an empty
 * string. getOaid(long) runs getOaid() on a shared pool and waits no longer than the given time.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reads a device's OAID in one vendor's way. Subclasses override {@link #getOaid()} or
 * {@link #getId()}; {@link #getOaid(long)} runs the read on a worker and waits a bounded time,
 * since a read may wait on a service that never answers.
 */
public abstract class BaseOaidProvider {
    /**
     * Daemon threads stop a stuck read from keeping the process alive; the cached pool starts a
     * new thread whenever all existing ones are busy.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "oaid");
        thread.setDaemon(true);
        return thread;
    });

    public String getId() {
        return "";
    }

    public String getOaid() {
        return getId();
    }

    /** The OAID, or "" if the read fails or takes longer than timeoutMillis. */
    public String getOaid(long timeoutMillis) {
        try {
            Future<String> result = WORKERS.submit(() -> getOaid());
            String oaid = result.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return oaid == null ? "" : oaid;
        } catch (Throwable t) {
            // A timeout, an interruption and any read error all end as an empty string; the
            // submitted read itself is not cancelled and may keep running.
            return "";
        }
    }
}
