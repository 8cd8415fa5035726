/*
 * Builds the parameter map for a report and sends it. reportData hands the caller's map to
 * fillParams, which adds product, install UUID, time, version, account and credential entries and
 * then calls fillDeviceIds for device identifiers; DataLoader.send then posts the map to one of
 * two endpoints, chosen by whether accountType is zero. ReportManager is a lazily created
 * singleton holding the application context, a random UUID kept in memory and persisted through
 * LocalStore, and a Handler bound to its own background HandlerThread. fillDeviceIds adds
 * identifiers only when the model entry passes the blacklist and model checks, and picks which
 * ones by SDK level and a shared-preference flag.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.config.PrefsReader;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfoProvider;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ReportManager {
    // Device models for which no device identifiers are collected
    private static final List<String> blacklist = new ArrayList<String>() {
        {
            // fillDeviceIds tests the map's model entry with List.contains, so an entry here
            // matches only an identical, case-sensitive string.
            add(StringCrypto.decodeString(new byte[]{}, 124));
            add(StringCrypto.decodeString(new byte[]{}, 105));
            add(StringDecoder.decodeString(new byte[]{}, 126));
            add(StringCrypto.decodeString(new byte[]{}, 169));
            add(StringDecoder.decodeString(new byte[]{}, 126));
            add(StringCrypto.decodeString(new byte[]{}, 178));
            add(StringCrypto.decodeString(new byte[]{}, 132));
            add(StringDecoder.decodeString(new byte[]{}, 61));
            add(StringCrypto.decodeString(new byte[]{}, 217));
            add(StringDecoder.decodeString(new byte[]{}, 92));
            add(StringCrypto.decodeString(new byte[]{}, 236));
            add(StringCrypto.decodeString(new byte[]{}, 126));
        }
    };
    /**
     * Created once by getInstance and never cleared, so the Context of the first call decides
     * which application context is kept.
     */
    private static ReportManager instance;
    /**
     * Empty until getOrCreateUuid first runs; after that it holds the value so LocalStore is not
     * read again.
     */
    private String cachedUuid;
    private Context context;
    /**
     * Runs posted work on the background thread started in the constructor; nothing in this class
     * posts to it, so callers reach it through getHandler.
     */
    private Handler handler;

    private ReportManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 220));
        // The thread must be started before getLooper, which returns null for a thread that has
        // not been started.
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; keeping
     * getApplicationContext stops the singleton from holding an Activity, and the context of later
     * calls is ignored.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Fills the caller's map in place, then sends it; accountType 0 selects the first endpoint and
     * any other value, such as 1 or -1, selects the second.
     */
    public static void reportData(Map<String, String> params, Context context, int accountType, String openid, String credentialType, String credential, boolean isTokenOrSession) {
        fillParams(params, context, accountType, openid, credentialType, credential, isTokenOrSession);
        DataLoader.send(accountType == 0 ? StringCrypto.decodeString(new byte[]{}, 108) : StringCrypto.decodeString(new byte[]{}, 111), params, null, null);
    }

    /**
     * Looks in three places: the cached field, then LocalStore, and only if both are empty does it
     * generate a random UUID and save it, so the same value survives restarts as long as
     * LocalStore keeps it.
     */
    public String getOrCreateUuid() {
        if (TextUtils.isEmpty(this.cachedUuid)) {
            this.cachedUuid = LocalStore.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.cachedUuid)) {
                this.cachedUuid = UUID.randomUUID().toString();
                LocalStore.getInstance(this.context).setUuid(this.cachedUuid);
            }
        }
        return this.cachedUuid;
    }

    private static void fillParams(Map<String, String> params, Context context, int accountType, String openid, String credentialType, String credential, boolean isTokenOrSession) {
        if (params == null) {
            params = new HashMap<>();
        }
        // With no credential type given, the plugin entry found for openid supplies both the type
        // (its name) and the credential (its key), replacing the credential argument; with no
        // entry, only the type falls back to the plugin package and the credential stays as
        // passed.
        if (TextUtils.isEmpty(credentialType)) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().findEntry(openid);
            if (pluginInfo != null) {
                String pluginName = pluginInfo.getName();
                credential = pluginInfo.getKey();
                credentialType = pluginName;
            } else {
                credentialType = PluginRegistry.getInstance().getPluginPackage();
            }
        }
        String productName = Device.getProductName();
        params.put(StringDecoder.decodeString(new byte[]{}, 206), productName);
        String deviceId = ReportManager.getInstance(context).getOrCreateUuid();
        params.put(StringCrypto.decodeString(new byte[]{}, 228), deviceId);
        // The millisecond timestamp and the Date string below read the clock separately, so the
        // two can differ by a few milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringCrypto.decodeString(new byte[]{}, 80), timestamp);
        String dateKey = StringDecoder.decodeString(new byte[]{}, 69);
        // A failure while formatting the date is logged and leaves that key out rather than
        // aborting the report.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable t) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 21), t.toString());
        }
        String pkgVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decodeString(new byte[]{}, 55), pkgVersion);
        String accountTypeValue = String.valueOf(accountType);
        params.put(StringCrypto.decodeString(new byte[]{}, 41), accountTypeValue);
        params.put(StringDecoder.decodeString(new byte[]{}, 228), openid);
        params.put(StringCrypto.decodeString(new byte[]{}, 92), StringDecoder.decodeString(new byte[]{}, 237));
        params.put(StringDecoder.decodeString(new byte[]{}, 53), credentialType);
        params.put(StringCrypto.decodeString(new byte[]{}, 88), credential);
        // The version code entry is added only while SdkInitializer reports enabled; otherwise the
        // key is absent.
        if (SdkInitializer.getInstance().isEnabled()) {
            String versionCode = "" + Helpers.getAppVersionCode(context, StringCrypto.decodeString(new byte[]{}, 93));
            params.put(StringCrypto.decodeString(new byte[]{}, 26), versionCode);
        }
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decodeString(new byte[]{}, 211), sdkVersion);
        String clientVersion = StringDecoder.decodeString(new byte[]{}, 71) + ClientInfoProvider.getInstance().getVersion();
        params.put(StringDecoder.decodeString(new byte[]{}, 127), clientVersion);
        // The channel entry is added only for token or session reports.
        if (isTokenOrSession) {
            String channel = ChannelInfoManager.getInstance().getChannel();
            params.put(StringDecoder.decodeString(new byte[]{}, 157), channel);
        }
        // fillDeviceIds reads its model and id entries from this same map, so it runs after every
        // other entry has been put.
        fillDeviceIds(params, context);
    }

    /**
     * Public so it can also enrich a map filled elsewhere; it only reads params and adds to it,
     * and it adds nothing for a blacklisted model.
     */
    public static void fillDeviceIds(Map<String, String> params, Context context) {
        String model = params.get(StringDecoder.decodeString(new byte[]{}, 147));
        // A missing or empty model is never treated as blacklisted.
        if (!TextUtils.isEmpty(model) && blacklist.contains(model)) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 138), StringDecoder.decodeString(new byte[]{}, 54));
            return;
        }
        String vivoUUID = params.get(StringCrypto.decodeString(new byte[]{}, 31));
        // Identifiers are skipped only when the model equals one of two fixed values and the id
        // entry is empty; a null model, for example, makes both equals checks false, so
        // identifiers are still collected.
        if ((!TextUtils.equals(model, StringDecoder.decodeString(new byte[]{}, 162)) && !TextUtils.equals(model, StringDecoder.decodeString(new byte[]{}, 62))) || !TextUtils.isEmpty(vivoUUID)) {
            int osVersion = Build.VERSION.SDK_INT;
            // On API 28 and later the ids from Device.getDeviceAvalidIds are added; when none are
            // available, two keys are still written with empty strings.
            if (osVersion >= Build.VERSION_CODES.P) {
                IdInfo idInfo = Device.getDeviceAvalidIds(context);
                if (idInfo != null) {
                    String vaid = idInfo.getVaid();
                    params.put(StringDecoder.decodeString(new byte[]{}, 45), vaid);
                    // Only a DeviceIdInfo carries this id; for any other IdInfo, or an empty
                    // value, the stored preference is used, defaulting to an empty string.
                    String oaid = idInfo instanceof DeviceIdInfo ? ((DeviceIdInfo) idInfo).getOaid() : "";
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = new PrefsReader(context).getString(StringDecoder.decodeString(new byte[]{}, 244), "");
                    }
                    params.put(StringDecoder.decodeString(new byte[]{}, 227), oaid);
                } else {
                    params.put(StringCrypto.decodeString(new byte[]{}, 173), "");
                    params.put(StringCrypto.decodeString(new byte[]{}, 144), "");
                }
            }
            // The IMEI needs a non-null context, the default shared-preference flag set to true,
            // and an SDK below API 29; so API 28 gets both the ids above and the IMEI, API 29 only
            // the ids, and API 27 only the IMEI.
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decodeString(new byte[]{}, 254), false) && osVersion < Build.VERSION_CODES.Q) {
                String imei = Device.getImei(context);
                params.put(StringDecoder.decodeString(new byte[]{}, 29), imei);
            }
        } else {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 189), StringCrypto.decodeString(new byte[]{}, 36));
        }
    }
}
