/*
 * Captures three ints and a string for the native run; the compiler cannot tell the three int
 * parameters apart, so their order must match first, second, third.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class MultiArgTaskA implements Runnable {
    public final int first;
    public final int second;
    public final int third;
    public final String text;

    static {
        _25G8p.classes2Init0(288);
    }

    public MultiArgTaskA(UnityBridgeActivity activity, int first, int second, int third, String text) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.text = text;
    }

    @Override
    public native void run();
}
