package com.pay.sdk;

import android.support.util._25G8p;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class ChannelInfoListener implements ChannelInfoCallback {
    static {
        _25G8p.classes2Init0(521);
    }

    public ChannelInfoListener(PaymentManager paymentManager) {

    }

    @Override
    public native void onReadResult(String channelInfo);
}
