package app.activity.hook;

import android.support.util._25G8p;

public class DualStringTaskH implements Runnable {

    public final String first;
    public final String second;

    static {
        _25G8p.classes2Init0(90);
    }

    /**
     * Stores both strings unchanged in first and second; both are final.
     */
    public DualStringTaskH(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
