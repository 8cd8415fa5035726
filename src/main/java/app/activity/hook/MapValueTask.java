/*
 * Keeps the caller's HashMap uncopied; final fixes the reference, not its entries, and run() is
 * native.
 */
package app.activity.hook;

import android.support.util._25G8p;

import java.util.HashMap;

public class MapValueTask implements Runnable {

    public final HashMap map;

    static {
        _25G8p.classes2Init0(394);
    }

    public MapValueTask(HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();
}
