/*
 * Runnable carrying no data; its native run is the whole behaviour, and the activity is unused.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class InitTaskH implements Runnable {
    static {
        _25G8p.classes2Init0(141);
    }

    public InitTaskH(UnityBridgeActivity activity) {
    }

    @Override
    public native void run();
}
