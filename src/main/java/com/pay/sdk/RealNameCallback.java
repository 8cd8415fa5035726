package com.pay.sdk;

import android.support.util._25G8p;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public class RealNameCallback implements VivoRealNameInfoCallback {
    public final PaymentManager paymentManager;

    static {
        _25G8p.classes2Init0(311);
    }

    public RealNameCallback(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public native void onGetRealNameInfoSucc(boolean verified, int age);

    @Override
    public native void onGetRealNameInfoFailed();
}
