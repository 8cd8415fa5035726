package app.activity.hook;

import android.support.util._25G8p;

public class DualStringTaskF implements Runnable {

    public final String first;
    public final String second;

    static {
        _25G8p.classes2Init0(941);
    }

    /**
     * Stores both strings unchanged as first and second; neither changes later.
     */
    public DualStringTaskF(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
