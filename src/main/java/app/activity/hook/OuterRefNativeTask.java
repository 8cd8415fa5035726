/*
 * A Runnable with no fields; run() is native, so its body lies outside Java.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class OuterRefNativeTask implements Runnable {

    static {
        _25G8p.classes2Init0(720);
    }

    public OuterRefNativeTask(AdApi outer) {
    }

    @Override
    public native void run();
}
