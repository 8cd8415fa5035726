package com.pay.sdk;

import android.support.util._25G8p;

public class DialogTask implements Runnable {
    public final PaymentManager.ProgressHelper progressHelper;
    public final String message;

    static {
        _25G8p.classes2Init0(448);
    }

    public DialogTask(PaymentManager.ProgressHelper progressHelper, String message) {
        this.progressHelper = progressHelper;
        this.message = message;
    }

    @Override
    public native void run();
}
