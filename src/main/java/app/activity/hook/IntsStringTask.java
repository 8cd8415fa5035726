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

    /**
     * Three ints then a string, kept in order as value1, value2, value3 and text.
     */
    public IntsStringTask(int a1, int a2, int a3, String s) {
        value1 = a1;
        value2 = a2;
        value3 = a3;
        text = s;
    }

    @Override
    public native void run();
}
