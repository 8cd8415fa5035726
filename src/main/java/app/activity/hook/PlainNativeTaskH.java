/*
 * Stateless Runnable; run() is native and takes nothing from fields.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class PlainNativeTaskH implements Runnable {
    static {
        _25G8p.classes2Init0(452);
    }

    @Override
    public native void run();
}
