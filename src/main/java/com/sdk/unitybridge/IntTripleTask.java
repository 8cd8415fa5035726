/*
 * Holds a string followed by three ints, each final, for the native run; the ints share a type, so
 * their order at call sites is unchecked.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntTripleTask implements Runnable {
    public final String text;
    public final int first;
    public final int second;
    public final int third;

    static {
        _25G8p.classes2Init0(384);
    }

    public IntTripleTask(UnityBridgeActivity activity, String text, int first, int second, int third) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public native void run();
}
