/*
 * Starts the SDKs and trackers that the app's screens use, once per process in onCreate, and
 * passes each of them the Application itself as its Context. super.onCreate runs first, as Android
 * requires of an Application subclass. The two tracker fields are plain static assignments, so
 * code that reads ActivityTracker2.context or app.locator.ActivityTracker.context sees them only
 * after this method has run.
 */
package com.ss.app.vivoad.vivo;

import android.app.Application;
import android.util.SparseArray;

import com.vivo.sdkplugin.payment.PayInfoCallback2;
import com.vivo.sdkplugin.payment.PayResultCallback;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.state.ActivityStateManager;

import com.vivo.mobilead.manager.AdManager;
import ad.cache.util.ActivityCallbacks;
import ad.cache.util.ActivityTracker2;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import com.vivo.mobilead.deviceid.OaidManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import app.ads.launch.AdSdk;

import com.welnofen.ServiceRegistry;

/**
 * The app's start: sets going the parts that nothing else starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // the ad SDK: image cache, request store, downloader, activity tracking, network watch
        AdManager.getInstance().init(this, null);
        // account SDK: follows the foreground Activity (assist view, logout in background)
        ActivityStateManager.getInstance().init(this, new SparseArray<ActivityInfo>());
        // account plug-in: the companion app's answers to the purchase check and the pay-info request
        CommandClient.getInstance().registerCallback(new PayResultCallback());
        CommandClient.getInstance().registerCallback(new PayInfoCallback2());
        // Ad front ends: the plugin runtime's Context and the foreground tracker (also the Activity in
        // front for the screens that open dialogs on it).
        AdRuntime.getInstance().init(this);
        ActivityTracker2.getInstance().context = this;
        // Registered once here, so ActivityCallbacks receives the lifecycle events of every
        // Activity in the process from this point on.
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
        OaidManager.getInstance().setContext(this);
        // the ad plugin's start, which banner, splash and express loads wait for (no config in the tree)
        AdSdk.initialize(this, null);
        // the server device id request (no app id, key or secret in the tree)
        VivoAntiFraud.init(this, new VivoAntiFraud.VivoOption(null, null, null, null, true, false, null), null);
        // the shared tracker that ServiceLocator resolves from, over the app's service bindings
        app.locator.ActivityTracker.context = new app.locator.ActivityTracker(new ServiceRegistry());
    }
}
