/*
 * Keeps no reference to the activity it receives; all work happens in the native run.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class InitTaskI implements Runnable {
    static {
        _25G8p.classes2Init0(967);
    }

    public InitTaskI(UnityBridgeActivity activity) {
    }

    @Override
    public native void run();
}
