/*
 * Holds eight order values in final fields for a native run(), with the parameter types of
 * AdApi.orderPay(int, int, String, String, int, String, String, String).
 */
package app.activity.hook;

import android.support.util._25G8p;

public class OrderPayDetailTask implements Runnable {

    public final int payType;
    public final int price;
    public final String productId;
    public final String tag;
    public final String remark;
    public final String currency;
    public final int count;
    public final String orderId;

    static {
        _25G8p.classes2Init0(878);
    }

    /**
     * Position decides the field: (1, 600, "p", "t", 2, "c", "r", "o") sets count to 2, remark to
     * "r" and orderId to "o".
     */
    public OrderPayDetailTask(int type, int p, String id, String t, int c, String cur, String r,
                              String rem) {
        payType = type;
        price = p;
        productId = id;
        tag = t;
        count = c;
        currency = cur;
        remark = r;
        orderId = rem;
    }

    @Override
    public native void run();
}
