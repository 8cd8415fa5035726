/*
 * Runnable carrying one string; run is native and reads the text set at construction.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class StringTaskI implements Runnable {
    public final String text;

    static {
        _25G8p.classes2Init0(592);
    }

    public StringTaskI(UnityBridgeActivity activity, String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
