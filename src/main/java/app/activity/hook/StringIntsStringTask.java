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

    /**
     * Stores name, two ints, then text in argument order; all four fields are final.
     */
    public StringIntsStringTask(String str, int a1, int a2, String s) {
        name = str;
        value1 = a1;
        value2 = a2;
        text = s;
    }

    @Override
    public native void run();
}
