/*
 * Wraps one String, set at construction and never reassigned, for a Runnable whose run() is
 * native.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringValueTaskA implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(49);
    }

    public StringValueTaskA(String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
