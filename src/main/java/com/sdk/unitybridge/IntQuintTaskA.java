/*
 * Copies a string and five ints into final fields for the native run; with five int parameters in
 * a row, swapping two arguments at a call site compiles and silently reaches run.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntQuintTaskA implements Runnable {
    public final String text;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;

    static {
        _25G8p.classes2Init0(370);
    }

    public IntQuintTaskA(UnityBridgeActivity activity, String text, int first, int second, int third, int fourth, int fifth) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public native void run();
}
