/*
 * Serves as the single process-wide manager between the app and an SDK client that connects later.
 * Calls made on the proxy are queued as reflective invocations in an InitTaskQueue, whether or not
 * a client exists yet. init sets up stability reporting, activity tracking and configuration, may
 * install a process-wide HTTPS hostname verifier, creates the proxy and starts a ClientConnector.
 * The connector's ClientLoadCallback later stores the real clients here through the static
 * setters. initClient then hands the loaded client, the accumulated config map and the callbacks
 * to the same queue.
 */
package com.vivo.unionsdk.client.connect;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.dispatch.InitTaskQueue;
import com.vivo.unionsdk.dispatch.ReflectInvoker;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.metrics.Record;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.security.StrictHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class SdkClientManager {

    /**
     * Method names checked by DoubleCallInterceptor; a call it intercepts is dropped and returns
     * null.
     */
    private static final Set<String> blockedMethods;
    /**
     * Holds every blocked name plus three more; calls to any of them trigger the MIIT device id
     * lookup before queuing.
     */
    private static final Set<String> sensitiveMethods;

    static {
        // Collect methods that should be intercepted (double-call protection).
        blockedMethods = new HashSet<String>();
        beginBlockedMethods();
        // Collect methods that also trigger the MIIT device id lookup.
        sensitiveMethods = new HashSet<String>();
        // Must run after beginBlockedMethods, because it copies blockedMethods into the new set.
        fillSensitiveMethods();
    }

    private static void beginBlockedMethods() {
        blockedMethods.add(StringDecoder.decode(new byte[]{}, 107));
        blockedMethods.add(StringDecoder.decode(new byte[]{}, 23));
        blockedMethods.add(StringDecoder.decode(new byte[]{}, 255));
    }

    private static void fillSensitiveMethods() {
        sensitiveMethods.addAll(blockedMethods);
        sensitiveMethods.add(StringCrypto.decodeString(new byte[]{}, 2));
        sensitiveMethods.add(StringDecoder.decode(new byte[]{}, 237));
        sensitiveMethods.add(StringDecoder.decode(new byte[]{}, 46));
    }

    /**
     * Set by init and passed to the MIIT lookup in the proxy; null before init.
     */
    private Context appContext;
    /**
     * Delegate used by the installed verifier for hosts not on the cached host list.
     */
    private final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier(false);
    /**
     * Handed out through getProxyClient; every call on it is queued rather than run directly.
     */
    private ISdkClient proxyClient;
    private ISdkClient client;
    /**
     * Taken from the connector, not from the onClientReady argument, and used only by initClient.
     */
    private ISdkClient loadedClient;
    /**
     * Optional; set through setInitCallback and invoked by InitFinishedCallback.
     */
    private SdkInitCallback initCallback;
    /**
     * Gathers entries from every appendToMap and putConfig call; equal keys overwrite earlier
     * values.
     */
    private final Map<String, String> configMap = new HashMap<>();
    private final InitTaskQueue clientLoader = new InitTaskQueue();
    /**
     * Becomes null after collectActivities, after which init no longer registers callbacks.
     */
    private ActivityTracker activityCollector = new ActivityTracker();
    /**
     * Stays 1 until init copies the configured app type; the proxy reuses it when it reconfigures.
     */
    private int appType = 1;

    /**
     * Holder class, so the instance is created when getInstance is first used, through class
     * initialization.
     */
    public static class SingletonHolder {
        private static final SdkClientManager INSTANCE = new SdkClientManager();

        public static SdkClientManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkClientManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private SdkClientManager() {
    }

    /**
     * Created on first call and reused; init calls this so the proxy exists before connecting
     * starts.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * Before a client is stored, falls back to the loader that defined this manager.
     */
    public ClassLoader getClientClassLoader() {
        if (client == null) {
            return SdkClientManager.class.getClassLoader();
        }
        return client.getClass().getClassLoader();
    }

    /**
     * The handler returns null for every call and queues each call it does not drop.
     */
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {

                // The interceptor is keyed by the full generic signature, so overloads with one
                // name are told apart.
                if (blockedMethods.contains(method.getName())) {
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String msg = StringCrypto.decodeString(new byte[]{}, 222) + method.toGenericString();
                        LOG.e(StringCrypto.decodeString(new byte[]{}, 195), msg);
                        return null;
                    }
                }

                String msg = StringCrypto.decodeString(new byte[]{}, 225) + method.toGenericString()
                        + StringCrypto.decodeString(new byte[]{}, 246) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decode(new byte[]{}, 230), msg);

                String methodName = method.getName();
                // For one fixed method name, configure is re-run with true as its first argument
                // and with the app type stored by init.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 1), methodName)) {
                    SdkInitializer.getInstance().configure(true, appType);
                }
                // Called before enqueueing, so the device id lookup comes ahead of the queued
                // call.
                if (getSensitiveMethods().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }
                // Queued even while client is null; the warning below only logs that case.
                clientLoader.enqueue(new ReflectInvoker(method, args));
                if (client == null) {
                    String msg2 = StringDecoder.decode(new byte[]{}, 57) + method.toGenericString();
                    LOG.w(StringCrypto.decodeString(new byte[]{}, 176), msg2);
                }
                return null;
            }
        };
        // The proxy implements only ISdkClient and is defined by this manager's class loader.
        return (ISdkClient) Proxy.newProxyInstance(SdkClientManager.class.getClassLoader(),
                new Class[] { ISdkClient.class }, handler);
    }

    /**
     * Replaces the HttpsURLConnection default only when the cached disable flag differs from a
     * fixed value and the cached package list contains this app's package name; otherwise nothing
     * is installed.
     */
    private void installHostnameVerifier(Context context) {
        try {
            String verifyDisable = ConfigLoader.getInstance().getCachedValue(
                    StringDecoder.decode(new byte[]{}, 114),
                    StringDecoder.decode(new byte[]{}, 79));
            if (TextUtils.equals(verifyDisable,
                    StringDecoder.decode(new byte[]{}, 132))) {
                return;
            }
            String packageList = ConfigLoader.getInstance().getCachedValue(StringCrypto.decodeString(new byte[]{}, 147), "");
            // A substring test: a list holding "com.a.game2" also matches the package
            // "com.a.game".
            if (packageList.contains(context.getPackageName())) {
                // Read once here and captured, so later config changes do not reach the installed
                // verifier.
                final String hostList = ConfigLoader.getInstance()
                        .getCachedValue(StringCrypto.decodeString(new byte[]{
                                117, 100, 97, 108, 48, 90, 80, 47, 110, 118, 50, 87, 50, 114, 80, 65, 116, 65, 61, 61, 10
                        }, 209), "");
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // A hostname found in the host list, also by substring, is rejected before
                        // the delegate runs; an empty list rejects nothing here.
                        if (!TextUtils.isEmpty(hostList) && hostList.contains(hostname)) {
                            LOG.e(StringCrypto.decodeString(new byte[]{}, 126),
                                    StringCrypto.decodeString(new byte[]{}, 14));
                            return false;
                        }

                        try {
                            // Other hosts are judged by this manager's StrictHostnameVerifier
                            // field.
                            return getHostnameVerifier(SdkClientManager.this).verify(hostname, session);
                        } catch (Exception e) {
                            // Fail closed when the delegate verifier errors.
                            return false;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while reading the config is only logged; no verifier is installed in that
            // case.
            LOG.e(StringCrypto.decodeString(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 88), e);
        }
    }

    /**
     * Order matters: ConfigLoader is initialized before installHostnameVerifier reads its cached
     * values, and the proxy exists before connect, so calls made meanwhile are queued.
     */
    public void init(Context context, String key, VivoConfigInfo vivoConfigInfo) {
        StartupChecker.verifyClientInterfaces();
        ConfigLoader.getInstance().init(context);
        Record record = new Record();
        long startTime = System.currentTimeMillis();
        appContext = context.getApplicationContext();
        ExceptionReporter.getInstance().init(context);
        if (activityCollector != null) {
            activityCollector.registerCallbacks(context);
        }
        // initClient appends config again later; existing keys are overwritten, not duplicated.
        vivoConfigInfo.appendToMap(configMap);
        appType = vivoConfigInfo.getAppType();
        SdkInitializer.getInstance().configure(vivoConfigInfo.isPassPrivacy(), vivoConfigInfo.getAppType());

        getProxyClient();
        installHostnameVerifier(context);
        ClientConnector connector = new ClientConnector();
        // This call's record and start time are captured, so connection and init durations join
        // the same record.
        ClientConnector.ClientCallback callback = new ClientLoadCallback(this, connector, record, startTime, context, key,
                vivoConfigInfo);
        connector.connect(context, callback, vivoConfigInfo.getAppType());
        // Covers init only up to the return of connect; the connection and init durations are
        // written by the callbacks.
        record.totalDuration = System.currentTimeMillis() - startTime;
    }

    /** The client that takes the crashes of queued calls (ISdkClient.onCrash). */
    public ISdkClient getCrashReporter() {
        return client;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void putConfig(String key, String value) {
        configMap.put(key, value);
    }

    /**
     * Uses loadedClient, which is null until ClientLoadCallback stores the connector's client. It
     * passes both a logging-only callback and the config's own init callback to the queue.
     */
    public void initClient(Context context, String key, VivoConfigInfo vivoConfigInfo) {
        vivoConfigInfo.appendToMap(configMap);
        SdkInitCallback callback = new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringCrypto.decodeString(new byte[]{}, 3), StringCrypto.decodeString(new byte[]{}, 33));
            }
        };
        clientLoader.init(loadedClient, context, key, configMap, callback, vivoConfigInfo.getInitCallback());
    }

    /**
     * Fills four fixed keys; the last value depends on whether eventId equals one fixed id.
     */
    public void reportEvent(Context context, String eventId, String eventType) {
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 120));
        eventParams.put(StringCrypto.decodeString(new byte[]{}, 144), eventId);
        eventParams.put(StringDecoder.decode(new byte[]{}, 133), eventType);
        eventParams.put(StringDecoder.decode(new byte[]{}, 170),
                TextUtils.equals(StringDecoder.decode(new byte[]{}, 192), eventId)
                        ? StringDecoder.decode(new byte[]{}, 73)
                        : StringDecoder.decode(new byte[]{}, 112));
        ReportUtils.reportWithDefaults(eventParams, context);
    }

    /**
     * Both getters return the static sets themselves, not copies.
     */
    public static Set getBlockedMethods() {
        return blockedMethods;
    }

    public static Set getSensitiveMethods() {
        return sensitiveMethods;
    }

    /**
     * Works once: it unregisters the lifecycle callbacks, returns what was tracked and drops the
     * tracker, so a second call returns an empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivities(Context activityContext) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }
        activityCollector.unregisterCallbacks(activityContext);
        SparseArray<ActivityInfo> result = activityCollector.getActivities();
        activityCollector = null;
        return result;
    }

    /**
     * These static accessors let the callback classes in this package reach a manager's private
     * state.
     */
    public static HostnameVerifier getHostnameVerifier(SdkClientManager manager) {
        return manager.hostnameVerifier;
    }

    public static Context getAppContext(SdkClientManager manager) {
        return manager.appContext;
    }

    /**
     * Returns the client field set by setClient, not loadedClient.
     */
    public static ISdkClient getLoadedClient(SdkClientManager manager) {
        return manager.client;
    }

    public static SdkInitCallback getInitCallback(SdkClientManager manager) {
        return manager.initCallback;
    }

    public static InitTaskQueue getClientLoader(SdkClientManager manager) {
        return manager.clientLoader;
    }

    public static Map getConfigMap(SdkClientManager manager) {
        return manager.configMap;
    }

    public static int getAppType(SdkClientManager manager) {
        return manager.appType;
    }

    /**
     * Both setters return their argument; ClientLoadCallback calls both when the client is ready.
     */
    public static ISdkClient setClient(SdkClientManager manager, ISdkClient client) {
        manager.client = client;
        return client;
    }

    public static ISdkClient setLoadedClient(SdkClientManager manager, ISdkClient client) {
        manager.loadedClient = client;
        return client;
    }
}
