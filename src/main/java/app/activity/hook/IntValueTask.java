/*
 * Wraps one int, fixed at construction, for a Runnable whose run() is native.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class IntValueTask implements Runnable {

    public final int value;

    static {
        _25G8p.classes2Init0(280);
    }

    public IntValueTask(int value) {
        this.value = value;
    }

    @Override
    public native void run();
}
