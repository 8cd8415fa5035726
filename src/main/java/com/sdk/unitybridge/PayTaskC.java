/*
 * Stores eight order values for the native run: three ints (payType, quantity, level) and five
 * Strings.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class PayTaskC implements Runnable {
    public final int payType;
    public final int quantity;
    public final String orderId;
    public final String productId;
    public final int level;
    public final String currency;
    public final String callbackUrl;
    public final String notifyUrl;

    static {
        _25G8p.classes2Init0(155);
    }

    /**
     * Here payType and quantity come first, while PayTaskA and PayTaskB start with orderId;
     * copying their argument order fails to compile at the first int.
     */
    public PayTaskC(UnityBridgeActivity activity, int payType, int quantity, String orderId, String productId, int level, String currency, String callbackUrl, String notifyUrl) {
        this.payType = payType;
        this.quantity = quantity;
        this.orderId = orderId;
        this.productId = productId;
        this.level = level;
        this.currency = currency;
        this.callbackUrl = callbackUrl;
        this.notifyUrl = notifyUrl;
    }

    @Override
    public native void run();
}
