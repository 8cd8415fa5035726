/*
 * Same fields and constructor as StringFourIntTask, a String then four ints, but a distinct class
 * with its own static initializer and native run().
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringIntsTask implements Runnable {

    public final String name;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;

    static {
        _25G8p.classes2Init0(220);
    }

    public StringIntsTask(String name, int value1, int value2, int value3, int value4) {
        this.name = name;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    @Override
    public native void run();
}
