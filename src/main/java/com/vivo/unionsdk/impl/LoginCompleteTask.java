/*
 * Runs once its SafetyTask base calls doTask: it opens a page in the client through the account
 * manager for the activity held by the login step's task, then reports an event for that same
 * activity.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.SafetyTask;

import app.crypto.StringDecoder;

public class LoginCompleteTask extends SafetyTask {
    public final LoginStep loginStep;

    public LoginCompleteTask(LoginStep loginStep) {
        this.loginStep = loginStep;
    }

    @Override
    public void doTask() {
        // The step's loginTask and its activity must be set before this runs, since both calls
        // read the activity through that chain.
        AccountManager.getInstance().openUrlInClient(this.loginStep.loginTask.activity, StringDecoder.decode(new byte[0], 28), 0);
        ReportUtils.reportEvent(this.loginStep.loginTask.activity, StringDecoder.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 24));
    }
}
