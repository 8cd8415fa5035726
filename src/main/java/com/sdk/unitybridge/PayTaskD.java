/*
 * Stores nine order values, three ints and six Strings, for the native run; it has PayTaskC's
 * layout plus a trailing extra.
 */
package com.sdk.unitybridge;

import android.support.util._25G8p;

public class PayTaskD implements Runnable {
    public final int payType;
    public final int quantity;
    public final String orderId;
    public final String productId;
    public final int level;
    public final String currency;
    public final String callbackUrl;
    public final String notifyUrl;
    public final String extra;

    static {
        _25G8p.classes2Init0(395);
    }

    /**
     * The last four parameters are all Strings, so a swap among currency, callbackUrl, notifyUrl
     * and extra compiles and silently changes what run receives.
     */
    public PayTaskD(UnityBridgeActivity activity, int payType, int quantity, String orderId, String productId, int level, String currency, String callbackUrl, String notifyUrl, String extra) {
        this.payType = payType;
        this.quantity = quantity;
        this.orderId = orderId;
        this.productId = productId;
        this.level = level;
        this.currency = currency;
        this.callbackUrl = callbackUrl;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
    }

    @Override
    public native void run();
}
