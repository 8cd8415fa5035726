/*
 * Captures two ints and a string in final fields at construction, so the native run sees exactly
 * those values however late it executes.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class IntIntStringTask implements Runnable {
    public final int first;
    public final int second;
    public final String text;

    static {
        _25G8p.classes2Init0(849);
    }

    public IntIntStringTask(UnityBridgeActivity activity, int first, int second, String text) {
        this.first = first;
        this.second = second;
        this.text = text;
    }

    @Override
    public native void run();
}
