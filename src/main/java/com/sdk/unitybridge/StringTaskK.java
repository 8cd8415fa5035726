/*
 * Holds a single string for its native run; the activity parameter is not stored.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class StringTaskK implements Runnable {
    public final String text;

    static {
        _25G8p.classes2Init0(91);
    }

    public StringTaskK(UnityBridgeActivity activity, String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
