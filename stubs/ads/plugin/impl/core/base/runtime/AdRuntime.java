// Stand-in for the ad plugin's runtime, outside code (the plugin that hosts these front ends is
// not in this tree). It holds the app's Context, keeps storage, config and settings values in one
// SharedPreferences file, and logs what the plugin would track or report.
package ads.plugin.impl.core.base.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ad.sdk.core.base.cache.runtime.net.NetworkListener;

public class AdRuntime {
    private static final String TAG = "AdRuntime";
    private static final AdRuntime INSTANCE = new AdRuntime();

    private volatile Context context;
    private final Store store = new Store();
    private final Registry registry = new Registry();

    public static AdRuntime getInstance() {
        return INSTANCE;
    }

    /** Called once by the app's start with the application Context. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public Store getStorage() {
        return store;
    }

    public Store getConfig() {
        return store;
    }

    public Store getSettings() {
        return store;
    }

    public Tracker getTracker() {
        return Tracker.INSTANCE;
    }

    public ErrorReporter getErrorReporter() {
        return ErrorReporter.INSTANCE;
    }

    /** The plugin registers no network listener here. */
    public NetworkListener getNetworkListener() {
        return null;
    }

    /** The plugin re-reads its settings before a load; this stand-in keeps none in memory. */
    public void refresh() {
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Values kept in the app's private preferences; before init, reads give their defaults. */
    public class Store {
        private SharedPreferences prefs() {
            Context c = context;
            return c == null ? null : c.getSharedPreferences("ad_runtime", Context.MODE_PRIVATE);
        }

        public String getString(String key, String def) {
            SharedPreferences p = prefs();
            return p == null ? def : p.getString(key, def);
        }

        public int getInt(String key, int def) {
            SharedPreferences p = prefs();
            return p == null ? def : p.getInt(key, def);
        }

        public void putInt(String key, int value) {
            SharedPreferences p = prefs();
            if (p != null) {
                p.edit().putInt(key, value).apply();
            }
        }
    }

    public static class Tracker {
        static final Tracker INSTANCE = new Tracker();

        public void track(String event, int value) {
            Log.d(TAG, "track " + event + " " + value);
        }
    }

    public static class ErrorReporter {
        static final ErrorReporter INSTANCE = new ErrorReporter();

        public void report(String tag, String message, int code) {
            Log.w(TAG, "error " + tag + " " + code + ": " + message);
        }
    }

    /** Names the host registers with a value. */
    public static class Registry {
        public void register(String name, int value) {
        }
    }
}
