/*
 * Captures a String and five ints, in constructor order, for its native run(); the types match
 * AdApi.openYsAd(String, int, int, int, int, int), so swapped int arguments still compile.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class SixArgTask implements Runnable {

    public final String name;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;
    public final int value5;

    static {
        _25G8p.classes2Init0(905);
    }

    public SixArgTask(String name, int value1, int value2, int value3, int value4, int value5) {
        this.name = name;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }

    @Override
    public native void run();
}
