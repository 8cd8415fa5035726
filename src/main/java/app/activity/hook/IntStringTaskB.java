/*
 * Pairs an int and a String in final fields for its native run(), matching AdApi.orderPay(int,
 * String) in parameter types.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class IntStringTaskB implements Runnable {

    public final int number;
    public final String text;

    static {
        _25G8p.classes2Init0(360);
    }

    public IntStringTaskB(int number, String text) {
        this.number = number;
        this.text = text;
    }

    @Override
    public native void run();
}
