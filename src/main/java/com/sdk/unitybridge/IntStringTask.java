/*
 * Pairs an int with a string in final fields, so the native run receives the values given at
 * construction.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntStringTask implements Runnable {
    public final int number;
    public final String text;

    static {
        _25G8p.classes2Init0(657);
    }

    public IntStringTask(UnityBridgeActivity activity, int number, String text) {
        this.number = number;
        this.text = text;
    }

    @Override
    public native void run();
}
