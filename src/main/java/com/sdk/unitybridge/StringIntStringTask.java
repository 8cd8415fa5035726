/*
 * Holds two strings around an int for the native run; swapping first and second still compiles,
 * but swapping either one with number does not.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class StringIntStringTask implements Runnable {
    public final String first;
    public final int number;
    public final String second;

    static {
        _25G8p.classes2Init0(863);
    }

    public StringIntStringTask(UnityBridgeActivity activity, String first, int number, String second) {
        this.first = first;
        this.number = number;
        this.second = second;
    }

    @Override
    public native void run();
}
