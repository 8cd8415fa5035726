package com.pay.sdk;

import android.support.util._25G8p;

public class FinishTask implements Runnable {
    static {
        _25G8p.classes2Init0(235);
    }

    public FinishTask(PaymentManager paymentManager) {

    }

    @Override
    public native void run();
}
