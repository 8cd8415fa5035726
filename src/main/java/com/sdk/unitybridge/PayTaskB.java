/*
 * Works like PayTaskA without extra: eight values, two ints and six Strings, are stored in final
 * fields for the native run.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class PayTaskB implements Runnable {
    public final String orderId;
    public final int payType;
    public final String productId;
    public final String productName;
    public final int quantity;
    public final String currency;
    public final String callbackUrl;
    public final String notifyUrl;

    static {
        _25G8p.classes2Init0(35);
    }

    /**
     * The compiler cannot catch swapped String arguments such as currency and productName, so call
     * sites must follow this exact order.
     */
    public PayTaskB(UnityBridgeActivity activity, String orderId, int payType, String productId, String productName, int quantity, String currency, String callbackUrl, String notifyUrl) {
        this.orderId = orderId;
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.quantity = quantity;
        this.currency = currency;
        this.callbackUrl = callbackUrl;
        this.notifyUrl = notifyUrl;
    }

    @Override
    public native void run();
}
