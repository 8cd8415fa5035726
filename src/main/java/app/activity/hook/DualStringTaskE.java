package app.activity.hook;

import android.support.util._25G8p;

public class DualStringTaskE implements Runnable {

    public final String first;
    public final String second;

    static {
        _25G8p.classes2Init0(902);
    }

    /**
     * Stores both strings unchanged in first and second; both are final.
     */
    public DualStringTaskE(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
