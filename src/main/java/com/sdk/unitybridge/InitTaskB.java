/*
 * Holds no fields; executing it calls the native run and ignores the constructor's activity.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class InitTaskB implements Runnable {
    static {
        _25G8p.classes2Init0(568);
    }

    public InitTaskB(UnityBridgeActivity activity) {
    }

    @Override
    public native void run();
}
