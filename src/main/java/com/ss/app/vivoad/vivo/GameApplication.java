package com.ss.app.vivoad.vivo;

import android.app.Application;

import com.vivo.mobilead.manager.AdManager;

/**
 * The app's start: sets going the parts that nothing else starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // the ad SDK: image cache, request store, downloader, activity tracking, network watch
        AdManager.getInstance().init(this, null);
    }
}
