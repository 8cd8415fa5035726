/*
 * Holds a String, an int and a second String, fixed at construction, for its native run(); the
 * types match AdApi.orderPay(String, int, String).
 */
package app.activity.hook;

import android.support.util._25G8p;

public class StringIntStringTask implements Runnable {

    public final String first;
    public final int number;
    public final String second;

    static {
        _25G8p.classes2Init0(624);
    }

    public StringIntStringTask(String first, int number, String second) {
        this.first = first;
        this.number = number;
        this.second = second;
    }

    @Override
    public native void run();
}
