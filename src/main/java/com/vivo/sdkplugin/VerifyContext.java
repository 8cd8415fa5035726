package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One run of the paid-app authentication (only the members that the account SDK calls; the full
 * one, with its steps, is the plug-in area's). Without the steps the check refuses.
 */
public class VerifyContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String packageId;
    private final String sign;
    private final String appId;
    private final String appKey;

    private VerifyContext(AuthenticCallback callback, Activity activity, String packageId, String sign,
            String appId, String appKey) {
        this.callback = callback;
        this.activity = activity;
        this.packageId = packageId;
        this.sign = sign;
        this.appId = appId;
        this.appKey = appKey;
    }

    public static VerifyContext create(AuthenticCallback callback, Activity activity, String packageId, String sign,
            String appId, String appKey) {
        return new VerifyContext(callback, activity, packageId, sign, appId, appKey);
    }

    public void run() {
        if (callback != null) {
            callback.verifyFailed(100);
        }
    }
}
