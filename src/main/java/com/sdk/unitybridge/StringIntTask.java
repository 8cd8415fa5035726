/*
 * Keeps a string and an int in final fields that the native run reads; the activity argument is
 * discarded.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class StringIntTask implements Runnable {
    public final String text;
    public final int number;

    static {
        _25G8p.classes2Init0(935);
    }

    public StringIntTask(UnityBridgeActivity activity, String text, int number) {
        this.text = text;
        this.number = number;
    }

    @Override
    public native void run();
}
