/*
 * Tracks the host app's activities and sends account login results to callbacks registered per
 * activity. init must run first. It stores the application context, package name and app type, and
 * it registers lifecycle callbacks that keep currentActivity, the per-class resumed map and the
 * callback map up to date. notifyLoginResult saves a login flag, sets the account id, invokes each
 * registered callback and reports the event. openUrlInClient launches a client page, using the
 * most recently resumed allowed activity as the source when there is one.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.SdkRegistry;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class AccountManager {
    private static AccountManager instance;
    /**
     * Keyed by the activity's canonical class name, so there is one callback per activity class,
     * and the entry is removed when any instance of that class is destroyed.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks;
    private Context context;
    /**
     * Last resumed activity that passed ActivityFilter; it is cleared only when that same instance
     * is destroyed.
     */
    private Activity currentActivity = null;
    /**
     * Maps class name to a resumed flag: set true on resume only for allowed classes, but set
     * false on pause for every class.
     */
    private HashMap<String, Boolean> activityResumedStates = new HashMap<>();
    private String packageName;
    private PluginInfo pluginInfo;
    /**
     * True only from an allowed activity's resume until the next lifecycle event of any activity.
     */
    private boolean allowedActivityResumed;
    private int appType;

    public AccountManager() {
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    /**
     * True while at least one allowed activity class has resumed and not yet paused; if two
     * instances of one class exist, a pause of either clears that class's entry.
     */
    public boolean isLoggedInAnywhere() {
        return activityResumedStates.containsValue(true);
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo config) {
        // Only the first call takes effect; later calls keep the first context and just log a
        // warning. The application context is cast to Application so lifecycle callbacks can be
        // registered, and config must be non-null.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = config.getAppType();
            String info = StringCrypto.decodeString(new byte[]{}, 104) +
                    packageName + StringCrypto.decodeString(new byte[]{}, 216) + appType;
            LOG.i(StringCrypto.decodeString(new byte[]{}, 242), info);
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(StringCrypto.decodeString(new byte[]{}, 184),
                    StringDecoder.decodeString(new byte[]{}, 121));
        }
    }

    /**
     * A null activity is ignored; registering from another instance of the same class replaces the
     * earlier callback.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) return;
        if (accountCallbacks == null) {
            accountCallbacks = new HashMap<>();
        }
        String key = activity.getClass().getCanonicalName();
        accountCallbacks.put(key, callback);
    }

    /**
     * Each non-null callback gets one of three outcomes. State 0 with non-null info gives a login
     * with user name, open id and token, then a report with account and open id. State 2 gives a
     * logout with logoutState and no report. Anything else, including state 0 with null info,
     * gives a cancel and a report with null ids; for example, state 1 reaches every callback as a
     * cancel.
     */
    public void notifyLoginResult(int state, PluginInfo info, int logoutState) {
        if (context != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isLoginSuccess = state == 0 && info != null;
            // commit writes synchronously, so the flag is stored before any callback runs.
            pref.edit().putBoolean(StringCrypto.decodeString(new byte[]{}, 21), isLoginSuccess).commit();
        }
        // The account id is set whenever info is present, even on logout or cancel.
        if (info != null) {
            SdkRegistry.getInstance(context).setAccountId(info.getAccountId());
        }
        if (accountCallbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : accountCallbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) continue;
                // Canonical names can be null (for example for anonymous classes), so the key is
                // logged only when present.
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = entry.getKey();
                    String msg = StringDecoder.decodeString(new byte[]{}, 84) +
                            key;
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 57), msg);
                }
                String callbackDesc = StringDecoder.decodeString(new byte[]{}, 9) + callback.toString();
                LOG.d(StringDecoder.decodeString(new byte[]{}, 201),
                        callbackDesc);
                if (state == 0 && info != null) {
                    callback.onVivoAccountLogin(info.getUserName(), info.getOpenId(), info.getAuthToken());
                    reportLoginEvent(state, info.getAccountId(), info.getOpenId());
                } else {
                    if (state == 2) {
                        callback.onVivoAccountLogout(logoutState);
                    } else {
                        callback.onVivoAccountLoginCancel();
                        reportLoginEvent(state, null, null);
                    }
                }
            }
        }
    }

    /**
     * eventType stays null for state 2 and takes one value for state 0 and another for every other
     * state. The stored app type and package name are passed along, so they are set only if init
     * has run.
     */
    private void reportLoginEvent(int state, String accountId, String openId) {
        String eventType = null;
        if (state == 0) {
            eventType = StringDecoder.decodeString(new byte[]{}, 173);
        } else {
            if (state != 2) {
                eventType = StringDecoder.decodeString(new byte[]{}, 228);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        String type = StringCrypto.decodeString(new byte[]{}, 206);
        params.put(type, StringCrypto.decodeString(new byte[]{}, 5));
        params.put(StringCrypto.decodeString(new byte[]{}, 44), eventType);
        params.put(StringDecoder.decodeString(new byte[]{}, 53), StringDecoder.decodeString(new byte[]{}, 24));
        ReportUtils.reportWithVersionAndSource(params, context, appType, packageName, accountId, openId);
    }

    /**
     * Sends one of two fixed values depending on whether status is null or empty; the text of
     * status itself is not reported.
     */
    public void reportStatus(String status) {
        ReportUtils.reportEvent(context, StringDecoder.decodeString(new byte[]{}, 147),
                new String[]{TextUtils.isEmpty(status) ? StringCrypto.decodeString(new byte[]{}, 54) : StringCrypto.decodeString(new byte[]{}, 141)});
    }

    public void openUrlInClient(Activity activity, String url, int channelId) {
        // Only http or https URLs proceed; anything else returns without launching.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(1001);
        params.put(StringCrypto.decodeString(new byte[]{}, 211), idBuilder.toString());
        params.put(StringDecoder.decodeString(new byte[]{}, 122), url);
        params.put(StringDecoder.decodeString(new byte[]{}, 155),
                channelId + "");
        // Prefer the last resumed activity as the launch source
        Activity currAct = currentActivity;
        if (currAct == null) {
            currAct = activity;
        }
        // activity must be non-null even when currentActivity is used, because the package name is
        // read from it.
        String pkgName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(currAct, StringCrypto.decodeString(new byte[]{}, 134), pkgName, params);
    }

    public void setPluginInfo(PluginInfo info) {
        pluginInfo = info;
    }

    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every callback except onActivityResumed clears allowedActivityResumed.
                allowedActivityResumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                allowedActivityResumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Activities rejected by ActivityFilter never become currentActivity and never get
                // a true entry.
                if (ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    allowedActivityResumed = true;
                    activityResumedStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                allowedActivityResumed = false;
                activityResumedStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                allowedActivityResumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                allowedActivityResumed = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                allowedActivityResumed = false;
                // Compared by instance, so destroying an older instance of a class leaves a newer
                // current activity in place, and a destroyed activity is not used as a launch
                // source.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (accountCallbacks != null) {
                    // Removal is by class name, so the callback is dropped even if a still-live
                    // instance of that class registered it.
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
