/*
 * Two-String task: first and second are fixed at construction and read by the native run, and the
 * activity argument is not retained.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class StringPairTaskC implements Runnable {
    public final String first;
    public final String second;

    static {
        _25G8p.classes2Init0(100);
    }

    public StringPairTaskC(UnityBridgeActivity activity, String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
