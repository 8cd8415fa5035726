/*
 * Holds an int and a HashMap for the native run; the map is kept by reference, so changes made to
 * it after construction reach run.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

import java.util.HashMap;

public class IntMapTask implements Runnable {
    public final int number;
    public final HashMap params;

    static {
        _25G8p.classes2Init0(517);
    }

    public IntMapTask(UnityBridgeActivity activity, int number, HashMap params) {
        this.number = number;
        this.params = params;
    }

    @Override
    public native void run();
}
