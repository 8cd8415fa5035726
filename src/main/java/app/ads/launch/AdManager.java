/*
 * Singleton that starts the ad SDK. init records the config and runs InitTask plus the factory
 * lookup on one background thread, then posts the outcome to the main thread. Each init raises a
 * start counter, and onStarted applies only the latest start's result: it stores the factory,
 * releases the tasks queued by whenStarted and tells the init listener. encode and
 * buildQueryString delegate to the factory and fall back when there is none.
 */
package app.ads.launch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.view.AdFactory;
import app.plugin.install.PluginException;
import app.plugin.install.PluginInstaller;
import gdt.util.AdLog;

/**
 * The ad SDK's start: loads the ad plugin off the main thread (InitTask), then creates the plugin's
 * AdFactory and hands it to the ads that waited for the start.
 */
public class AdManager implements ParamEncoder {
    /** The entry class of the ad plugin, whose ad objects the factory makes. */
    public static final String FACTORY_CLASS = "app.ads.plugin.PluginAdFactory";

    private static final AdManager INSTANCE = new AdManager();

    /**
     * A single thread, so the work of successive inits runs one after another in call order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private PluginInstaller pluginLoader;
    /**
     * Read on the executor thread after InitTask; volatile so that a write through setInitialized
     * from another thread is seen.
     */
    private volatile boolean initialized;
    private boolean started;
    /**
     * Counts init calls; a start's number must still equal this in onStarted for its result to
     * apply.
     */
    private int starts;
    private AdSdk.InitListener initListener;
    private AdFactory adFactory;
    private String config;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String config, boolean forceReload) {
        this.config = config;
        Context app = context.getApplicationContext();
        // Keeps the existing installer while the application context is the same, so repeated
        // inits reuse it.
        if (pluginLoader == null || pluginLoader.context != app) pluginLoader = new PluginInstaller(app);
        // Clears started, so whenStarted queues tasks again until this start ends; getAdFactory
        // still returns the previous factory meanwhile.
        started = false;
        int start = ++starts;
        executor.execute(() -> {
            new InitTask(this, forceReload).run();
            // If InitTask leaves initialized false, the factory is null, and onStarted reports
            // that as a failed start.
            AdFactory factory = initialized ? createFactory() : null;
            // The start number is captured here so that onStarted, on the main thread, can
            // recognise a stale result.
            mainHandler.post(() -> onStarted(start, factory));
        });
    }

    public synchronized void setInitListener(AdSdk.InitListener listener) {
        initListener = listener;
    }

    /** Runs the task once the start has ended (now, if it has); getAdFactory is null if it failed. */
    public synchronized void whenStarted(Runnable task) {
        // Runs inline on the caller's thread while holding the lock; queued tasks run later on the
        // main thread.
        if (started) task.run();
        else waiting.add(task);
    }

    public synchronized AdFactory getAdFactory() {
        return adFactory;
    }

    public synchronized String getConfig() {
        return config;
    }

    @Override
    public String encode(String raw) {
        AdFactory factory = getAdFactory();
        // With no factory the raw string comes back unchanged; otherwise the plugin factory
        // resolves it.
        return factory == null ? raw : factory.resolveKey(raw);
    }

    @Override
    public String buildQueryString(Map<String, Object> requestParams) {
        AdFactory factory = getAdFactory();
        // With no factory the query string is empty.
        return factory == null ? "" : factory.buildQuery(requestParams);
    }

    public static PluginInstaller getPluginLoader(AdManager manager) {
        return manager.pluginLoader;
    }

    public static void setInitialized(AdManager manager, boolean initialized) {
        manager.initialized = initialized;
    }

    private static AdFactory createFactory() {
        try {
            // The class is loaded by name through reflection. Any failure, including a missing
            // class, no no-arg constructor or a class that is not an AdFactory, is logged and
            // yields null.
            return (AdFactory) Class.forName(FACTORY_CLASS).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            AdLog.logErrorWithCause("Ad plugin has no factory", e);
            return null;
        }
    }

    /** Ends the start; an earlier start that a later one replaced ends in the later. */
    private void onStarted(int start, AdFactory factory) {
        List<Runnable> tasks;
        AdSdk.InitListener listener;
        synchronized (this) {
            // Example: two inits make starts 2; the first start's post arrives with start 1 and is
            // dropped, so the waiting tasks stay queued for start 2.
            if (start != starts) return;
            adFactory = factory;
            started = true;
            // The tasks are copied and the listener is read under the lock, then run outside it,
            // so callbacks can call back into the manager.
            tasks = new ArrayList<>(waiting);
            waiting.clear();
            listener = initListener;
        }
        if (listener != null) {
            if (factory != null) listener.onStartSuccess();
            else listener.onStartFailed(new PluginException("Ad plugin not loaded"));
        }
        for (Runnable task : tasks) task.run();
    }
}
