/*
 * Chains three VerifyStep objects by passing itself as each step's callback. run resets the cursor
 * and calls onSuccess, and every onSuccess starts the next step, so a step begins only after the
 * one before it reports success. The getters expose the caller's callback, activity and app
 * identifiers for the steps to read.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.LoginVerifyStep;
import com.vivo.sdkplugin.verify.ParamCheckStep;
import com.vivo.sdkplugin.verify.ReportCheckStep;
import com.vivo.sdkplugin.verify.VerifyStep;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One run of the paid-app authentication: checks the parameters, then the client's report
 * ability, then verifies the purchase through the client; when every step has passed it tells
 * {@link AuthManager#notifySuccess()}. A failing step ends the run itself.
 */
public class VerifyContext implements VerifyStep.VerifyCallback {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String packageId;
    private final String sign;
    private final String appId;
    private final String appKey;
    private final VerifyStep[] steps = {new ParamCheckStep(), new ReportCheckStep(), new LoginVerifyStep()};
    /**
     * Index of the step to start next. onSuccess reads it and advances it, so it moves from 0 up
     * to steps.length.
     */
    private int next;

    private VerifyContext(AuthenticCallback callback, Activity activity, String packageId, String sign,
                          String appId, String appKey) {
        this.callback = callback;
        this.activity = activity;
        this.packageId = packageId;
        this.sign = sign;
        this.appId = appId;
        this.appKey = appKey;
    }

    public static VerifyContext create(AuthenticCallback callback, Activity activity, String packageId,
                                       String sign, String appId, String appKey) {
        return new VerifyContext(callback, activity, packageId, sign, appId, appKey);
    }

    /**
     * Can be called again to restart from the first step; a call made while a run is still going
     * also resets that run's shared cursor.
     */
    public void run() {
        next = 0;
        onSuccess();
    }

    @Override
    public void onSuccess() {
        // With three steps, calls 1 to 3 start ParamCheckStep, ReportCheckStep and
        // LoginVerifyStep, and the fourth success reports to AuthManager. A step that never calls
        // back stops the chain at that point.
        if (next < steps.length) {
            steps[next++].execute(this);
        } else {
            AuthManager.getInstance().notifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getSign() {
        return sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
