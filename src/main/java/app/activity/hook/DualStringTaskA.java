package app.activity.hook;

import android.support.util._25G8p;

public class DualStringTaskA implements Runnable {

    public final String first;
    public final String second;

    static {
        _25G8p.classes2Init0(783);
    }

    /**
     * Stores both strings unchanged in first and second; both are final.
     */
    public DualStringTaskA(AdApi outer, String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
