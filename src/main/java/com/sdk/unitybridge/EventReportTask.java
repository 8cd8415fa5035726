/*
 * Captures an event's code, name, timestamp, count and parameter map in final fields, so the
 * native run reports those values whenever the task executes.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

import java.util.HashMap;

public class EventReportTask implements Runnable {
    public final String name;
    public final long timestamp;
    public final int count;
    /**
     * Stored by reference, not copied.
     */
    public final HashMap params;
    public final int code;

    static {
        _25G8p.classes2Init0(425);
    }

    public EventReportTask(UnityBridgeActivity activity, int code, String name, long timestamp, int count, HashMap params) {
        this.code = code;
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
        this.params = params;
    }

    @Override
    public native void run();
}
