/*
 * A SafetyTask whose doTask starts the cookie sync for the stored Activity and hands it a
 * LoginStep, so the login carries on once the sync finishes.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.utils.SafetyTask;

/** Offline login, first step: put the last account's cookies into the web view's store. */
public class LoginTask extends SafetyTask {
    public final Activity activity;

    public LoginTask(OfflineSdkImpl client, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doTask() {
        AccountCookieSync.getInstance(activity).syncCookies(new LoginStep(this));
    }
}
