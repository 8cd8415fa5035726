package com.pay.sdk;

import android.support.util._25G8p;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCallback implements VivoExitCallback {
    static {
        _25G8p.classes2Init0(169);
    }

    public ExitCallback(ExitTask exitTask) {
    }

    @Override
    public native void onExitConfirm();

    @Override
    public native void onExitCancel();
}
