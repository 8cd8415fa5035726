/*
 * Holds a boolean and a String, fixed at construction, for its native run(); these are the same
 * parameter types as AdApi.orderPay(boolean, String).
 */
package app.activity.hook;

import android.support.util._25G8p;

public class FlaggedStringTask implements Runnable {

    public final boolean enabled;
    public final String text;

    static {
        _25G8p.classes2Init0(344);
    }

    public FlaggedStringTask(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    @Override
    public native void run();
}
