package com.ss.app.vivoad.vivo;

import android.app.Application;

/**
 * The app's start: sets going the parts that nothing else starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
