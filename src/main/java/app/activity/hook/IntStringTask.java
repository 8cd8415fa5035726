package app.activity.hook;

import android.support.util._25G8p;

public class IntStringTask implements Runnable {

    public final int count;
    public final int level;
    public final String name;

    static {
        _25G8p.classes2Init0(427);
    }

    /**
     * Mind the naming: the first int becomes count, the second becomes level.
     */
    public IntStringTask(int i, int i2, String s) {
        count = i;
        level = i2;
        name = s;
    }

    @Override
    public native void run();
}
