package com.pay.sdk;

import android.support.util._25G8p;

public class TaskStep implements Runnable {
    public final RetryTask retryTask;

    static {
        _25G8p.classes2Init0(810);
    }

    public TaskStep(RetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public native void run();
}
