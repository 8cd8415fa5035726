package com.pay.sdk;

import android.support.util._25G8p;

public class QueryTask implements Runnable {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(435);
    }

    public QueryTask(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public native void run();
}
