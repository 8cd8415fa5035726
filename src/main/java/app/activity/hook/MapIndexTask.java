/*
 * Stores an int and the caller's HashMap itself, uncopied, so its entries can still change before
 * the native run() executes.
 */
package app.activity.hook;

import android.support.util._25G8p;

import java.util.HashMap;

public class MapIndexTask implements Runnable {

    public final int index;
    public final HashMap map;

    static {
        _25G8p.classes2Init0(802);
    }

    public MapIndexTask(int index, HashMap map) {
        this.index = index;
        this.map = map;
    }

    @Override
    public native void run();
}
