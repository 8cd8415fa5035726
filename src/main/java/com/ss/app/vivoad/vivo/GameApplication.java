package com.ss.app.vivoad.vivo;

import android.app.Application;

import com.vivo.mobilead.deviceid.OaidManager;

/**
 * The app's start: sets going the parts that nothing else starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OaidManager.getInstance().setContext(this);
    }
}
