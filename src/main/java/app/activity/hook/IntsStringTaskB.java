package app.activity.hook;

import android.support.util._25G8p;

public class IntsStringTaskB implements Runnable {

    public final int value1;
    public final int value2;
    public final int value3;
    public final String text;

    static {
        _25G8p.classes2Init0(601);
    }

    /**
     * Same layout as IntsStringTask: three ints and a string, fixed at construction.
     */
    public IntsStringTaskB(int a1, int a2, int a3, String s) {
        value1 = a1;
        value2 = a2;
        value3 = a3;
        text = s;
    }

    @Override
    public native void run();
}
