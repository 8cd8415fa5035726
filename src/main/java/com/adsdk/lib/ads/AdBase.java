/*
 * The shared set-up path for ads. init checks its arguments, marks the ad initialized, and waits
 * for AdManager's started callback. That callback creates the ad object through the subclass's
 * createAdView, stores it as the delegate and passes it to bindAd. Failures go to the subclass's
 * onNoAdError with the codes defined here. The flags and the delegate are volatile, so readers on
 * any thread see what the callback wrote.
 */
package com.adsdk.lib.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.launch.AdManager;
import app.ads.view.AdFactory;
import app.ads.view.EventListener;
import gdt.util.AdLog;
import gdt.util.ErrorInfo;

/**
 * Base of the ads (banner, splash) whose ad object comes from the plugin's AdFactory. The object
 * is made once the ad SDK has started, kept as the delegate and handed to bindAd.
 */
public abstract class AdBase {
    /** A required argument is missing. */
    public static final int ERROR_PARAMS = 4001;
    /** The ad SDK did not start, so there is no factory. */
    public static final int ERROR_NOT_STARTED = 2001;

    /** Told when no ad comes, with the error built from its code. */
    public interface LoadListener {
        void onNoAD(ErrorInfo errorInfo);
    }

    /**
     * Stays null until the started callback has created the ad object, and also when createAdView
     * returns null.
     */
    public volatile Object delegate;
    /**
     * Set before the factory is known, so true does not mean the ad object exists.
     */
    private volatile boolean initialized;
    private volatile boolean delegateCreated;

    public abstract Object createAdView(Context context, AdFactory factory, String config, String posId, String token);

    public abstract void bindAd(Object adObject);

    public abstract void onNoAdError(int code);

    public final void init(Context context, String posId) {
        init(context, posId, null);
    }

    public final void init(Context context, String posId, String token) {
        // TextUtils.isEmpty treats both null and "" as missing, which reports ERROR_PARAMS and
        // leaves the ad uninitialized.
        if (context == null || TextUtils.isEmpty(posId)) {
            AdLog.logError("context or posId is empty");
            reportError(ERROR_PARAMS);
            return;
        }
        // Set synchronously, so checkState passes as soon as init returns, before any ad object
        // exists.
        initialized = true;
        AdManager manager = AdManager.getInstance();
        // The ad object is created only inside this callback, once AdManager reports that the SDK
        // has started.
        manager.whenStarted(() -> {
            AdFactory factory = manager.getAdFactory();
            // With no factory, the error 2001 is reported and no delegate is made.
            if (factory == null) {
                reportError(ERROR_NOT_STARTED);
                return;
            }
            Object adObject = createAdView(context, factory, manager.getConfig(), posId, token);
            delegate = adObject;
            // Becomes true even when createAdView returned null, so isReady does not guarantee a
            // non-null delegate.
            delegateCreated = true;
            // bindAd is never called with null.
            if (adObject != null) bindAd(adObject);
        });
    }

    public final void initialize(Activity activity, String posId) {
        // The Activity overloads run the same init, with the Activity as the context.
        init(activity, posId);
    }

    public final void initWithToken(Activity activity, String posId, String token) {
        init(activity, posId, token);
    }

    public final boolean checkState() {
        // Only logs; callers decide what to do with the false result.
        if (!initialized) AdLog.logError("ad is not initialized");
        return initialized;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final boolean isDelegateCreated() {
        return delegateCreated;
    }

    public final boolean isReady() {
        // Reads the same flag as isDelegateCreated.
        return delegateCreated;
    }

    public final void reportError(int code) {
        // All error codes reach the subclass through this single route.
        onNoAdError(code);
    }

    public final void reportDelegateMissing(String method) {
        AdLog.logError(method + ": the ad object is missing");
    }

    public final void logMissingRouter(String method) {
        // Only logs through reportDelegateMissing; onNoAdError is not called.
        reportDelegateMissing(method);
    }

    /** Hands a view event on to the ad object. */
    public final void handleEvent(int event) {
        // The volatile field is read once, so the type check and the call use the same object. A
        // null delegate, or one that is not an EventListener, drops the event.
        Object adObject = delegate;
        if (adObject instanceof EventListener) ((EventListener) adObject).onEvent(event);
    }
}
