/*
 * The process-wide holder of the application context and app id, which other managers read;
 * SdkManager and PrefsManager both go through getContext. init must run before them, because until
 * it does getContext returns null. init starts, in this order, the image cache, the request
 * database, the downloader, activity tracking and a connectivity receiver, all with the
 * application context.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.data.AdDatabase;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.ConnectivityReceiver;

/** The ad SDK's entry: holds the app context and ids and starts the SDK's parts. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /**
     * volatile, so threads that read without the lock still see what the synchronized init wrote.
     */
    private volatile Context context;
    private volatile String appId = "";
    private volatile String udid = "";

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: image cache, request store, downloader (and its file cache), activity
     * tracking and the network watch.
     */
    public synchronized void init(Application application, String appId) {
        // A second call with the same application returns before anything starts again, so
        // receivers and trackers are not registered twice. A different context runs the whole
        // start-up again.
        if (context == application.getApplicationContext()) {
            return;
        }
        this.context = application.getApplicationContext();
        // A null app id is stored as "", so getAppId never returns null.
        this.appId = appId == null ? "" : appId;
        ImageCache.getInstance().init(context);
        AdDatabase.getInstance().init(context);
        DownloadUtils.initDownloader(context);
        ActivityTracker.getInstance().register(application);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED lets only the
        // system and this app deliver to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new ConnectivityReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ConnectivityReceiver(), filter);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getUdid() {
        return udid;
    }
}
