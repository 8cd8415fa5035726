/*
 * A string and four ints are copied into final fields for the native run; the compiler cannot tell
 * the four ints apart, so call sites must keep first-to-fourth order.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntQuadTaskB implements Runnable {
    public final String text;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    static {
        _25G8p.classes2Init0(44);
    }

    public IntQuadTaskB(UnityBridgeActivity activity, String text, int first, int second, int third, int fourth) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public native void run();
}
