package com.pay.sdk;

import android.support.util._25G8p;

public class RefreshTask implements Runnable {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(709);
    }

    public RefreshTask(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public native void run();
}
