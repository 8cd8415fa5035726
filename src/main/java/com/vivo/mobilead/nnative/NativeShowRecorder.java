/*
 * A static hook called on each ad show; record takes no arguments and keeps no state.
 */
package com.vivo.mobilead.nnative;

/** Told of each ad show. */
public final class NativeShowRecorder {
    private NativeShowRecorder() {
    }

    public static void record() {
    }
}
