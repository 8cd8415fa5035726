/*
 * Keeps a HashMap reference in a final field; final fixes the reference, not the map's contents,
 * which can still change before run.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

import java.util.HashMap;

public class MapTaskC implements Runnable {
    public final HashMap params;

    static {
        _25G8p.classes2Init0(172);
    }

    public MapTaskC(UnityBridgeActivity activity, HashMap params) {
        this.params = params;
    }

    @Override
    public native void run();
}
