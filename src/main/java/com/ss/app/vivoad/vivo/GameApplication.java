package com.ss.app.vivoad.vivo;

import android.app.Application;

import app.sdk.core.service.tracking.ActivityTracker;

/**
 * The app's start: sets going the parts that nothing else starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
