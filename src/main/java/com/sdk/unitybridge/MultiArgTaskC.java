/*
 * Holds text, two ints and label for the native run; text and label are both Strings at the ends,
 * so swapping them compiles without complaint.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class MultiArgTaskC implements Runnable {
    public final String text;
    public final int first;
    public final int second;
    public final String label;

    static {
        _25G8p.classes2Init0(132);
    }

    public MultiArgTaskC(UnityBridgeActivity activity, String text, int first, int second, String label) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.label = label;
    }

    @Override
    public native void run();
}
