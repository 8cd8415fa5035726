package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Posts callbacks to the main thread. */
public final class CallbackPoster {
    private static final CallbackPoster INSTANCE = new CallbackPoster();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CallbackPoster() {
    }

    public static CallbackPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
