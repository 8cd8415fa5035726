/*
 * Chooses the ISdkClient the SDK runs on and reports it through ClientCallback. connect stores the
 * callback, schedules a 5-second timeout on the UI thread and runs selectClient on a worker
 * thread. Whichever of the two finds the callback non-null delivers a client and then clears the
 * field, so a later check sees null. selectClient tries a plugin client built from the stored
 * module when the app is third-party, a cached switch is on and the SDK level meets a cached
 * minimum. Otherwise it uses the ClientPolicyImpl client. Building a client also sets
 * degradeClient from the same policy.
 */
package com.vivo.unionsdk.client.connect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.module.update.ModuleUpdater;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ClientConnector {

    /**
     * Set by connect and cleared after a delivery; both the worker-thread selectClient and the
     * UI-thread timeout task read and clear it.
     */
    private ClientCallback callback;
    private ISdkClient degradeClient;

    public interface ClientCallback {
        /**
         * action is 0 when the plugin path returned a client (also when a load error led to the
         * default client), 2 when plugin install failed, 1 when no plugin was tried, and 3 when
         * the timeout delivered.
         */
        void onClientReady(ISdkClient client, int action);
    }

    /**
     * 构建默认的client对象
     */
    private ISdkClient buildDefaultClient(Context context, int revision) {
        IClientPolicy policy = new ClientPolicyImpl();
        // The degrade client is taken from the same policy that builds the client, so getClient
        // matches the last-built client's policy.
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkClientManager.getInstance().collectActivities(context);
        String sdkClientName = StringCrypto.decode(new byte[]{}, 99);
        return policy.createClient(context, sdkClientName, activityInfos, revision);
    }

    private void selectClient(Context context, int revision) {
        String onOrOff = ConfigLoader.getInstance().getCachedValue(StringCrypto.decode(new byte[]{}, 178),
                StringCrypto.decode(new byte[]{}, 51));
        // The plugin path is enabled only when the cached value equals the decoded literal; the
        // decoded second argument is used when no value is cached.
        final boolean enabled = TextUtils.equals(onOrOff, StringDecoder.decode(new byte[]{-19}, 220));
        // 可加载插件的最低系统版本，默认23
        int connectApi = Helpers.stringToInt(ConfigLoader.getInstance().getCachedValue(StringDecoder.decode(new byte[]{}, 228), String.valueOf(23)), 23);
        // With the default of 23, a device on API 22 skips the plugin path entirely.
        boolean canConnectPlugin = Build.VERSION.SDK_INT >= connectApi;

        int action = 1;
        ISdkClient client = null;
        ModuleInfo moduleInfo = null;
        if (Helpers.isThirdApp() && enabled && canConnectPlugin) {
            // 如果是第三方应用，且动态开关时，检查更新、检查安装、检查加载
            if (!Helpers.isVivoMobile()) {
                // The update check runs only when Helpers.isVivoMobile() is false, and it happens
                // before the module info is read.
                ModuleUpdater.checkForUpdates(context);
            }
            moduleInfo = ModuleStore.getInstance(context).getModuleInfo();
            if (moduleInfo != null) {
                String packageName = moduleInfo.packageName;
                String msg = StringCrypto.decode(new byte[]{}, 154) + packageName;
                LOG.d(StringCrypto.decode(new byte[]{}, 60), msg);
                client = createPluginClientSafely(context, moduleInfo, revision);
                // A null here means installPlugin failed. A thrown error already yielded the
                // default client inside createPluginClientSafely and counts as 0.
                action = (client == null ? 2 : 0);
                StabilityReporter.report(context, action, packageName, 1);
            }
        }
        // Reached when the plugin path was skipped, no module info is stored, or plugin install
        // failed.
        if (client == null) {
            LOG.d(StringCrypto.decode(new byte[]{}, 100), StringCrypto.decode(new byte[]{}, 107));
            client = buildDefaultClient(context, revision);
        }

        // The null check keeps a second client from being delivered if the timeout already fired,
        // and clearing the field stops the timeout from delivering afterwards.
        if (callback != null) {
            callback.onClientReady(client, action);
            callback = null;
        }
    }

    private ISdkClient createPluginClientSafely(Context context, ModuleInfo moduleInfo, int revision) {
        try {
            return loadPluginClient(context, moduleInfo, revision);
        } catch (Throwable e) {
            // 兜底方案
            ExceptionReporter.getInstance().report(e, false);
            // Any Throwable from install, class loading, instantiation or the cast is reported as
            // non-fatal and replaced by the default client.
            return buildDefaultClient(context, revision);
        }
    }

    private ISdkClient loadPluginClient(Context context, ModuleInfo moduleInfo, int revision)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        boolean installSuccess = PluginLoader.installPlugin(context, moduleInfo);
        if (!installSuccess) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadPluginClassLoader(context, moduleInfo);
        String className = StringDecoder.decode(new byte[]{}, 192);
        // initialize=false defers static initialization until newInstance. The class needs an
        // accessible no-arg constructor and must implement IClientPolicy, or the cast throws into
        // the fallback.
        Class<?> policyClass = Class.forName(className, false, classLoader);
        IClientPolicy policy = (IClientPolicy) policyClass.newInstance();
        degradeClient = policy.createDegradeClient(context);

        SparseArray<ActivityInfo> activityInfos = SdkClientManager.getInstance().collectActivities(context);
        String sdkClientName = StringDecoder.decode(new byte[]{}, 20);
        return policy.createClient(context, sdkClientName, activityInfos, revision);
    }

    /**
     * Returns the degrade client from whichever policy built a client last, or null before any
     * client has been built.
     */
    public ISdkClient getClient() {
        return degradeClient;
    }

    public void connect(final Context context, ClientCallback callback, final int revision) {
        this.callback = callback;

        // 超时未选出client时，使用默认client
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                if (ClientConnector.this.callback != null) {
                    ClientConnector.this.callback.onClientReady(
                            buildDefaultClient(context, revision),
                            3);
                    ClientConnector.this.callback = null;
                }
            }
        };
        // If no worker result has cleared the callback within 5000 ms, the default client is
        // delivered with action 3.
        ThreadUtils.runOnUiThread(5000L, timeoutTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                selectClient(context, revision);
                // Removing the task only helps if it has not run yet; the callback null check
                // covers the case where it already ran.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

}
