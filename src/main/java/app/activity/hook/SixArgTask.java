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

    /**
     * A name plus five ints stored in argument order as value1 to value5; swapped ints still
     * compile.
     */
    public SixArgTask(String str, int a1, int a2, int a3, int a4, int a5) {
        name = str;
        value1 = a1;
        value2 = a2;
        value3 = a3;
        value4 = a4;
        value5 = a5;
    }

    @Override
    public native void run();
}
