/*
 * Mutable holder of three millisecond durations that the caller fills; StabilityReporter sends
 * them as the client_connect values.
 */
package com.vivo.unionsdk.dynamic.stability.metrics;

/** How long the client took to connect and init (ms). */
public class Record {
    public long connectDuration;
    public long initDuration;
    public long totalDuration;

    @Override
    public String toString() {
        return "Record{connect=" + connectDuration + ", init=" + initDuration + ", total=" + totalDuration + "}";
    }
}
