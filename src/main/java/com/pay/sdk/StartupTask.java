package com.pay.sdk;

import android.support.util._25G8p;

public class StartupTask implements Runnable {
    static {
        _25G8p.classes2Init0(455);
    }

    public StartupTask(PaymentManager paymentManager) {

    }

    @Override
    public native void run();

}
