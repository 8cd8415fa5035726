package com.pay.sdk;

import android.support.util._25G8p;

public class RetryTask implements Runnable {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(923);
    }

    public RetryTask(PaymentManager manager) {
        this.paymentManager = manager;
    }

    @Override
    public native void run();
}
