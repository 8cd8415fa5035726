/*
 * Keeps two ints and a String from the constructor, in argument order, for its native run(); same
 * shape as AdApi.orderPay(int, int, String).
 */
package app.activity.hook;

import android.support.util._25G8p;

public class IntStringTask implements Runnable {

    public final int count;
    public final int level;
    public final String name;

    static {
        _25G8p.classes2Init0(427);
    }

    public IntStringTask(int count, int level, String name) {
        this.count = count;
        this.level = level;
        this.name = name;
    }

    @Override
    public native void run();
}
