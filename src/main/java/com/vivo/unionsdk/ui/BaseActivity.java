/*
 * Provides the base for SDK pages that live inside HostActivity as plain objects rather than
 * Activities. The host calls onCreate, handleBackPressed, onRequestPermissionsResult and
 * onDestroy, which pass on to overridable hooks with do-nothing defaults.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the SDK that runs inside {@link HostActivity}: the host hands its lifecycle on to it.
 * Web pages use onCreate/handleBackPressed/onDestroy; dialog pages use onPrepare/onShow/
 * shouldInterceptBack/onRelease.
 */
public class BaseActivity {
    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String packageName;

    public BaseActivity(Activity activity, Map<String, String> params) {
        this.activity = activity;
        // params is never null after this, so subclasses can read it without a check; a null
        // activity leaves packageName null.
        this.params = params == null ? new HashMap<String, String>() : params;
        this.packageName = activity == null ? null : activity.getPackageName();
    }

    /** The host was created: prepare the page, then show it. */
    public void onCreate() {
        onPrepare();
        onShow();
    }

    public void onPrepare() {
    }

    public void onShow() {
    }

    /** True when the page handled the back key itself. */
    public boolean handleBackPressed() {
        return shouldInterceptBack();
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    public void onDestroy() {
        onRelease();
    }

    public void onRelease() {
    }

    public void forcePortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** 0 for a full page, 1 for a dialog over a see-through host. */
    public int getDialogType() {
        return 0;
    }

    /**
     * getWindow and finish call straight into the activity, so both need a non-null one.
     */
    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void close() {
        finish();
    }
}
