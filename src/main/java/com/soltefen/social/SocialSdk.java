/*
 * Declares the social API as native methods: login and logout, share and invite, page and mini
 * program launch, user info queries and forwarding of Activity lifecycle events. The Java side
 * mainly holds state: a list of SocialAgent objects, an initialized flag, a login state int, two
 * callback lists and a volatile app id string. Apart from the constructor and agentsOf, every
 * method is native. The static instance field starts as null, and getInstance is itself native.
 */
package com.soltefen.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util._25G8p;

import com.social.api.SocialAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.callback.ErrorCallback;
import sdk.callback.InfoCallback;
import sdk.callback.ResultListener;

public class SocialSdk {
    /**
     * Created empty by the constructor and handed out through agentsOf without copying.
     */
    private List<SocialAgent> agents;
    private static final List<String> platformNames;
    private static SocialSdk instance;
    private boolean initialized;
    /**
     * Not set by the constructor or the static block, so it starts as null.
     */
    private CopyOnWriteArrayList<ResultListener> wxConfigCallbacks;
    /**
     * Also left null by the constructor.
     */
    private List<ErrorCallback> miniProgramCallbacks;
    private int loginState;
    /**
     * Volatile, so a value written on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile String wxAppId;

    /**
     * Returns the instance's own agents list, so a caller that adds or removes entries changes the
     * SDK's list directly; a null sdk throws NullPointerException.
     */
    public static List agentsOf(SocialSdk sdk) {
        return sdk.agents;
    }

    /**
     * Sets only agents, initialized and loginState; instance is not assigned here, so a directly
     * constructed object is not the one held in the static field.
     */
    public SocialSdk() {
        this.agents = new ArrayList<SocialAgent>();
        this.initialized = false;
        this.loginState = 0;
    }

    public native void invite(final HashMap<String, String> map);

    public native void shareWithDialog(final HashMap<String, String> map);

    public native Boolean inviteEnable(final HashMap<String, String> map);

    /**
     * Three login overloads take a platform int alone, with an InfoCallback, or with a second int.
     */
    public native void login(final int n);

    public native void login(final int n, final InfoCallback infoCallback);

    public native void logout(final int n);

    static {
        // Calls _25G8p.classes2Init0 first, before platformNames and instance are assigned.
        _25G8p.classes2Init0(5);
        // Anonymous ArrayList subclass with an empty body, so platformNames starts as an empty,
        // mutable list.
        platformNames = new ArrayList<String>() {
        };
        // instance stays null until something assigns it.
        SocialSdk.instance = null;
    }

    public native void registerWxConfigCallback(final ResultListener resultListener);

    public native void registerMiniProgramCallbacks(final ErrorCallback errorCallback);

    public native void openWxCustomer(final String s, final String s2, final InfoCallback infoCallback);

    public native void login(final int n, final int n2);

    public native void askPeopleForSomething(final int n, final String[] array, final String s, final String s2, final int n2);

    private native void a(final String p0);

    public native SocialAgent getDefaultAgent();

    public native SocialAgent getAgent(final int p0);

    public native void setWxAppid(final String p0);

    private native void a(final Context p0);

    public native void launchMiniProgram(final int p0, final String p1, final String p2);

    public native void launchPage(final int p0, final String p1, final String p2);

    public native void share(final HashMap<String, String> map);

    public native void share(final HashMap<String, String> map, final InfoCallback infoCallback);

    public native void shareWithDialog(final HashMap<String, String> map, final InfoCallback infoCallback);

    public native void openApplication(final int p0);

    public native void updateUserInfo(final int p0, final InfoCallback infoCallback);

    public native void updateUserInfo(final int p0, final int p1);

    public native void setUserInfo(final int p0, final HashMap<String, String> map);

    public native void dispatchLaunchMiniProgramResult(final int p0, final String p1, final String p2);

    public native void dispatchLaunchAppResult(final String p0, final int p1, final String p2, final String p3);

    /**
     * Lifecycle forwarding methods from here through activityOnResume take the host Activity and,
     * where Android supplies one, its Intent, request and result codes, Configuration or Bundle.
     */
    public native void activityOnCreate(final Activity p0);

    public native void activityOnStop(final Activity p0);

    public native void activityOnPause(final Activity p0);

    public native void activityOnDestroy(final Activity p0);

    public native void activityOnNewIntent(final Activity p0, final Intent p1);

    public native void activityOnActivityResult(final Activity p0, final int p1, final int p2, final Intent p3);

    public native void activityOnConfigurationChanged(final Activity p0, final Configuration p1);

    public native void activityOnRestart(final Activity p0);

    public native void activityOnSaveInstanceState(final Activity p0, final Bundle p1);

    public native void activityonStart(final Activity p0);

    public native void activityOnResume(final Activity p0);

    /**
     * Query methods keyed by a platform int; getLoginResult and getUserInfo return string maps,
     * while isLogined, isSupportSocialAgent and isInited return booleans.
     */
    public native HashMap<String, String> getLoginResult(final int p0);

    public native HashMap<String, String> getUserInfo(final int p0);

    public native boolean isLogined(final int p0);

    public native boolean isSupportSocialAgent(final int p0);

    public native boolean isInited(final int p0);

    private native void a();

    public native void init();

    public static native SocialSdk getInstance();
}
