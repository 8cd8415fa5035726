/*
 * Stateless wrapper around a native run, usable wherever a Runnable is expected.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class InitTaskG implements Runnable {
    static {
        _25G8p.classes2Init0(899);
    }

    public InitTaskG(UnityBridgeActivity activity) {
    }

    @Override
    public native void run();
}
