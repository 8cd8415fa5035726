/*
 * Stores a String, two ints and a String in constructor order for its native run();
 * AdApi.orderPayWithType(String, int, int, String) has the same parameter types.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringIntsStringTask implements Runnable {

    public final String name;
    public final int value1;
    public final int value2;
    public final String text;

    static {
        _25G8p.classes2Init0(672);
    }

    public StringIntsStringTask(String name, int value1, int value2, String text) {
        this.name = name;
        this.value1 = value1;
        this.value2 = value2;
        this.text = text;
    }

    @Override
    public native void run();
}
