/*
 * Captures nine order values in final fields for the native run, assigning them in parameter
 * order; payType and quantity are the only ints among seven Strings.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class PayTaskA implements Runnable {
    public final String orderId;
    public final int payType;
    public final String productId;
    public final String productName;
    public final int quantity;
    public final String currency;
    public final String callbackUrl;
    public final String notifyUrl;
    public final String extra;

    static {
        _25G8p.classes2Init0(861);
    }

    /**
     * Seven String parameters share a type, so swapping, for example, callbackUrl and notifyUrl at
     * a call site compiles and passes the wrong URL to run.
     */
    public PayTaskA(UnityBridgeActivity activity, String orderId, int payType, String productId, String productName, int quantity, String currency, String callbackUrl, String notifyUrl, String extra) {
        this.orderId = orderId;
        this.payType = payType;
        this.productId = productId;
        this.productName = productName;
        this.quantity = quantity;
        this.currency = currency;
        this.callbackUrl = callbackUrl;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
    }

    @Override
    public native void run();
}
