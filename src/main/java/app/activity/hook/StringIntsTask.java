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

    /**
     * Same shape as StringFourIntTask: a name, then four ints stored in order as value1 to value4.
     */
    public StringIntsTask(String str, int a1, int a2, int a3, int a4) {
        name = str;
        value1 = a1;
        value2 = a2;
        value3 = a3;
        value4 = a4;
    }

    @Override
    public native void run();
}
