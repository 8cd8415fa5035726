package com.pay.sdk;

import android.support.util._25G8p;

import app.client.callback.EventCallback;

public class PayStatusListener implements EventCallback {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(457);
    }

    public PayStatusListener(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public native void O0O0O0O0(String first, String second, String third);

    @Override
    public native void OOo0O0o(int progress);

    @Override
    public native void oooO0O0();
}
