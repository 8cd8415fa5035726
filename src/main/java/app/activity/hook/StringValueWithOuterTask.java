package app.activity.hook;

import android.support.util._25G8p;

public class StringValueWithOuterTask implements Runnable {

    public final String value;

    static {
        _25G8p.classes2Init0(692);
    }

    /**
     * value is set once here and never reassigned afterwards.
     */
    public StringValueWithOuterTask(AdApi outer, String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
