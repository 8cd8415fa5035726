/*
 * Pairs a String with an int in final fields for a native run(), in the order
 * AdApi.orderPay(String, int) takes them.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringIntTask implements Runnable {

    public final String name;
    public final int value;

    static {
        _25G8p.classes2Init0(417);
    }

    public StringIntTask(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public native void run();
}
