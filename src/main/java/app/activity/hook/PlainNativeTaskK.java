/*
 * Holds no fields; run() is declared native, with no Java body.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class PlainNativeTaskK implements Runnable {
    static {
        _25G8p.classes2Init0(242);
    }

    @Override
    public native void run();
}
