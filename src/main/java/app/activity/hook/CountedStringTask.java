package app.activity.hook;

import android.support.util._25G8p;

public class CountedStringTask implements Runnable {

    public final String name;
    public final int level;
    public final int count;
    public final int index;

    static {
        _25G8p.classes2Init0(94);
    }

    /**
     * Fields take constructor arguments in order: name, level, count, index; all are fixed after
     * construction.
     */
    public CountedStringTask(String s, int i, int c, int i2) {
        name = s;
        level = i;
        count = c;
        index = i2;
    }

    @Override
    public native void run();
}
