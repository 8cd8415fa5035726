/*
 * Holds one String that never changes after construction, for the native run() method.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringValueTaskH implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(510);
    }

    public StringValueTaskH(String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
