/*
 * Stores one String at construction in a final field for this class's native run().
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringValueTaskE implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(777);
    }

    public StringValueTaskE(String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
