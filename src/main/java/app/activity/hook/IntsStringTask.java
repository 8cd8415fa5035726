/*
 * Fixes three ints and a String at construction for its native run(); the types line up with
 * AdApi.orderPayWithType(int, int, int, String), so swapped ints still compile.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class IntsStringTask implements Runnable {

    public final int value1;
    public final int value2;
    public final int value3;
    public final String text;

    static {
        _25G8p.classes2Init0(710);
    }

    public IntsStringTask(int value1, int value2, int value3, String text) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.text = text;
    }

    @Override
    public native void run();
}
