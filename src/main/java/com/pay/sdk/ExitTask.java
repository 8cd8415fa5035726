package com.pay.sdk;

import android.support.util._25G8p;

public class ExitTask implements Runnable {

    static {
        _25G8p.classes2Init0(836);
    }

    public ExitTask(ExitAction exitAction) {
    }

    @Override
    public native void run();
}
