package com.pay.sdk;

import android.support.util._25G8p;

public class ExitAction implements Runnable {
    static {
        _25G8p.classes2Init0(679);
    }

    public ExitAction(PaymentManager paymentManager) {

    }

    @Override
    public native void run();
}
