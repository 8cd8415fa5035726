/*
 * Stores eight order values for its native run(); its parameter types match AdApi.orderPay(String,
 * int, String, String, int, String, String, String).
 */
package app.activity.hook;

import android.support.util._25G8p;

public class OrderPayStringTask implements Runnable {

    public final String orderId;
    public final int payType;
    public final String productId;
    public final String channel;
    public final int amount;
    public final String currency;
    public final String extra;
    public final String remark;

    static {
        _25G8p.classes2Init0(866);
    }

    /**
     * The single-letter parameters map in order, so the second and fifth ints land in payType and
     * amount, and the last three Strings in currency, extra and remark.
     */
    public OrderPayStringTask(String a, int b, String c, String d, int e, String f, String g,
                              String h) {
        orderId = a;
        payType = b;
        productId = c;
        channel = d;
        amount = e;
        currency = f;
        extra = g;
        remark = h;
    }

    @Override
    public native void run();
}
