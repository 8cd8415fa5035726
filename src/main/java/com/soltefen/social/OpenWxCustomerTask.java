/*
 * Runnable that captures a corpId string, a url string and an InfoCallback as final fields for its
 * native run; the SocialSdk argument is dropped, and null values are stored unchanged.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import sdk.callback.InfoCallback;

public class OpenWxCustomerTask implements Runnable {
    public final InfoCallback callback;
    public final String corpId;
    public final String url;

    static {
        _25G8p.classes2Init0(543);
    }

    public OpenWxCustomerTask(final SocialSdk socialSdk, String corpId, String url, InfoCallback infoCallback) {
        this.corpId = corpId;
        this.url = url;
        callback = infoCallback;
    }

    @Override
    public native void run();
}
