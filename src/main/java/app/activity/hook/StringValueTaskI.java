/*
 * A Runnable with a single final String field and a native run().
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringValueTaskI implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(571);
    }

    public StringValueTaskI(String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
