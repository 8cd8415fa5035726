/*
 * Argument-free task: constructing it stores nothing, and run is native.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class InitTaskJ implements Runnable {
    static {
        _25G8p.classes2Init0(542);
    }

    public InitTaskJ(UnityBridgeActivity activity) {
    }

    @Override
    public native void run();
}
