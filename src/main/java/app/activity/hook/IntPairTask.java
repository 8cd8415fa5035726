/*
 * Stores two ints in final fields for a native run(); first and second follow the constructor's
 * argument order.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class IntPairTask implements Runnable {

    public final int first;
    public final int second;

    static {
        _25G8p.classes2Init0(764);
    }

    public IntPairTask(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
