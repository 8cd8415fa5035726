/*
 * Holds nine order values in final fields for its native run(); its parameter types match
 * AdApi.orderPay(int, int, String, String, int, String, String, String, String).
 */
package app.activity.hook;

import android.support.util._25G8p;

public class OrderPayDetailExtTask implements Runnable {

    public final int payType;
    public final int price;
    public final String productId;
    public final String tag;
    public final String remark;
    public final String currency;
    public final int count;
    public final String orderId;
    public final String extra;

    static {
        _25G8p.classes2Init0(951);
    }

    /**
     * Position decides the field, not the name: the fifth argument sets count, the seventh sets
     * remark, the eighth sets orderId and the ninth sets extra.
     */
    public OrderPayDetailExtTask(int type, int p, String id, String t, int c, String cur, String r,
                                 String rem, String e) {
        payType = type;
        price = p;
        productId = id;
        tag = t;
        count = c;
        currency = cur;
        remark = r;
        orderId = rem;
        extra = e;
    }

    @Override
    public native void run();
}
