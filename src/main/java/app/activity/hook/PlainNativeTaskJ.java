/*
 * A Runnable with no fields, relying entirely on its native run().
 */
package app.activity.hook;

import android.support.util._25G8p;

public class PlainNativeTaskJ implements Runnable {
    static {
        _25G8p.classes2Init0(16);
    }

    @Override
    public native void run();
}
