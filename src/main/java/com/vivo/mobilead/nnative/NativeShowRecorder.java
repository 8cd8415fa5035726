package com.vivo.mobilead.nnative;

/** Counts the ad shows of this process and keeps the time of the last one. */
public final class NativeShowRecorder {
    private static int showCount;
    private static long lastShowTime;

    private NativeShowRecorder() {
    }

    public static synchronized void record() {
        showCount++;
        lastShowTime = System.currentTimeMillis();
    }
}
