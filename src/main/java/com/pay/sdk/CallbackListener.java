package com.pay.sdk;

import android.support.util._25G8p;

import app.login.ui.CancelableTask;

public class CallbackListener implements CancelableTask.Callback2 {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(477);
    }

    public CallbackListener(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public native void OOo0O0o();
}
