/*
 * A Runnable without state whose run() body is native code.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class PlainNativeTaskC implements Runnable {
    static {
        _25G8p.classes2Init0(154);
    }

    @Override
    public native void run();
}
