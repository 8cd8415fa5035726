package app.activity.hook;

import android.support.util._25G8p;

public class DualStringTaskB implements Runnable {

    public final String first;
    public final String second;

    static {
        _25G8p.classes2Init0(399);
    }

    /**
     * Stores a and b unchanged as first and second; neither changes later.
     */
    public DualStringTaskB(String a, String b) {
        first = a;
        second = b;
    }

    @Override
    public native void run();
}
