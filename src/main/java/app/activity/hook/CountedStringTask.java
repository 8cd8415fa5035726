/*
 * Captures a String and three ints in public final fields at construction, so the native run()
 * always sees the one set of values it was built with.
 */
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

    public CountedStringTask(String name, int level, int count, int index) {
        this.name = name;
        this.level = level;
        this.count = count;
        this.index = index;
    }

    @Override
    public native void run();
}
