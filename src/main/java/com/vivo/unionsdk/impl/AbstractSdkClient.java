/*
 * Base SDK client: runs the initialization sequence and gives default implementations of the
 * client interface, many of them empty. initSdk copies params into configInfo and configures the
 * initializer. Only when the current process matches the expected one does it set up the shared
 * singletons, start the config load and install a hook. That hook's task loads modules and reports
 * completion through sdkInitCallback. The ActivityStateManager state goes to 1 at setup and to 2
 * after modules load, and registerLoginInfo moves it to 3 and then 4.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.state.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.module.loader.ModuleLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public abstract class AbstractSdkClient implements ISdkClient {
    /**
     * Set once a process check fails and never cleared here, so it blocks setup in every later
     * initSdk call.
     */
    public boolean mismatchedProcess;
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Throws IllegalArgumentException off the main thread or for an empty appId. The appId
     * parameter is then reused for the expected process name: the configured one, or else the
     * package name, which is Android's default process name.
     */
    private boolean checkMainProcess(Context context, String appId, VivoConfigInfo info) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 215));
        }

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringCrypto.decodeString(new byte[]{}, 54));
        }

        appId = info.getProcessName();
        if (TextUtils.isEmpty(appId)) {
            appId = context.getPackageName();
        }

        StringBuilder message;
        // An app type of -1 counts as unset and becomes 1 on the passed info.
        if (info.getAppType() == -1) {
            info.setAppType(1);
        }

        String currentProcessName = Helpers.getCurrentProcessNameNew(context);
        message = new StringBuilder();
        message.append(StringCrypto.decodeString(new byte[]{}, 143));
        message.append(appId);
        message.append(StringDecoder.decode(new byte[]{}, 155));
        message.append(currentProcessName);
        LOG.d(StringDecoder.decode(new byte[]{}, 111), message.toString());
        // Example: expected "pkg" and current "pkg:remote" differ, so this returns false and marks
        // the mismatch.
        boolean sameProcess = appId.equals(currentProcessName);
        if (!sameProcess) {
            this.mismatchedProcess = true;
        }
        return sameProcess;
    }

    @Override
    public void initSdk(Context context, String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.configInfo.fromMap(params);
        this.configInfo.setInitCallback(initCallback);
        boolean passPrivacy = this.configInfo.isPassPrivacy();
        int appType = this.configInfo.getAppType();

        SdkInitializer initializer = SdkInitializer.getInstance();
        initializer.configure(passPrivacy, appType);
        // The return value is ignored; the mismatchedProcess field decides whether setup runs.
        checkMainProcess(context, appId, this.configInfo);
        if (!this.mismatchedProcess) {
            Wave.init();
            SdkContext.init(context);
            ChannelInfoManager.getInstance().init(context);
            // ConfigLoader.init must come before checkVivoDevice, whose load call uses the store
            // and callback list that init creates.
            ConfigLoader.getInstance().init(context);
            this.checkVivoDevice(context);
            AuthManager.getInstance().setSign(appId);
            ActivityStateManager.getInstance().setState(1);
            // sdkInitCallback is called without a null check, so callers must pass one.
            HookInstaller.install(context, params.get(StringCrypto.decodeString(new byte[]{}, 91)), new SafetyTask() {
                @Override
                public void doTask() {
                    LOG.d(StringCrypto.decodeString(new byte[]{}, 178),
                            StringDecoder.decode(new byte[]{}, 85));
                    ModuleLoader.loadModules(DynamicClient.getInstance(), params);
                    ActivityStateManager.getInstance().setState(2);
                    sdkInitCallback.onInitFinished();
                }
            });
        }
    }

    /**
     * Picks one of two config keys depending on whether the device is a vivo phone. After the
     * config is ready, it stores true under that key when the cached value contains a fixed marker
     * or the device product name. Example: cached "A,X1" with product "X1" gives true, and an
     * empty or missing value gives false.
     */
    private void checkVivoDevice(final Context context) {
        String configKey;
        if (Helpers.isVivoMobile()) {
            configKey = StringDecoder.decode(new byte[]{}, 39);
        } else {
            configKey = StringCrypto.decodeString(new byte[]{}, 82);
        }

        final String selectedKey = configKey;
        ConfigLoader.getInstance().load(context.getPackageName(), new ConfigLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                String cachedValue = ConfigLoader.getInstance().getCachedValue(selectedKey, "");
                boolean matched;
                if (TextUtils.isEmpty(cachedValue)) {
                    matched = false;
                } else {
                    matched = cachedValue.contains(StringDecoder.decode(new byte[]{}, 242)) || cachedValue.contains(Device.getProductName());
                }

                // Runs on the main thread, because ConfigLoader posts its callbacks there.
                LocalStore.getInstance(context).setBoolean(selectedKey, matched);
            }
        });
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler for the call, which logs it as unhandled for this client.
        CallHandlerFactory.createHandler(call).logUnhandledCall(this, call);
    }

    /**
     * This and the other empty-bodied methods below do nothing unless a subclass overrides them.
     */
    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
    }

    @Override
    public void showCoolLight(int value) {
    }

    @Override
    public void gameVibrate(int value) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Launch reporting is deferred until privacy consent and is done through the same
        // initializer configured in initSdk.
        SdkInitializer.getInstance().reportLaunch(context);
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String value) {
        AuthManager.getInstance().verify(callback, activity, value);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Relies on ChannelInfoManager having been initialized in initSdk.
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String first, String second, String third, String fourth) {
        // Only states up to 2 move on to 3 and then 4; at 3 or above, repeated calls change
        // nothing.
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }

    }

    @Override
    public void onCrash(Throwable throwable) {
        ExceptionReporter.getInstance().report(throwable, true);
    }

    @Override
    public String getVersion() {
        // Returns a fixed string, not a value read at runtime.
        return StringDecoder.decode(new byte[]{}, 100);
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Packs the caller's package name under two keys along with fixed pairs, then hands the
        // map, a fixed target and the package name to JumpUtils.
        HashMap params = new HashMap();
        params.put(StringCrypto.decodeString(new byte[]{}, 217),
                StringCrypto.decodeString(new byte[]{}, 190));
        String packageName = activity.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 86), packageName);
        packageName = activity.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 240), packageName);
        params.put(StringCrypto.decodeString(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 2));
        params.put(StringCrypto.decodeString(new byte[]{}, 52), StringCrypto.decodeString(new byte[]{}, 178));
        packageName = activity.getPackageName();
        String target = StringDecoder.decode(new byte[]{}, 69);
        JumpUtils.jumpToGameCenter(activity, target, packageName, params);
    }
}
