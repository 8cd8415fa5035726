package com.pay.sdk;

import android.support.util._25G8p;

public class ReconnectTask implements Runnable {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(58);
    }

    public ReconnectTask(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public native void run();
}
