package app.activity.hook;

import android.support.util._25G8p;

public class StringValueWithOuterTask implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(692);
    }

    /**
     * value is set once here from v and never reassigned afterwards.
     */
    public StringValueWithOuterTask(AdApi outer, String v) {
        value = v;
    }

    @Override
    public native void run();
}
