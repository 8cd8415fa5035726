/*
 * Wraps a single final String; run() is declared native, so its logic lies outside Java.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringValueTaskF implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(553);
    }

    public StringValueTaskF(String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
