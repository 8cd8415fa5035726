/*
 * Callback handed to AccountCookieSync. When the sync finishes, on whatever thread calls it,
 * finish posts a LoginCompleteTask built from this step to the main thread.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.account.AccountCookieSync;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Offline login, second step: once the cookies are in, open the login page on the main thread. */
public class LoginStep implements AccountCookieSync.SyncCallback {
    public final LoginTask loginTask;

    public LoginStep(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void finish() {
        ThreadUtils.runOnUiThread(new LoginCompleteTask(this));
    }
}
