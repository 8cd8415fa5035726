/*
 * Supplies a device identifier to the anti-fraud layer and fetches a new one from a server when
 * asked. One shared instance, created through InstanceHolder, owns a poll task, a response
 * callback and a request object that points back to this provider for its query id and app id.
 * Starting the poll task either reschedules it while the server config's retry limit allows, or
 * resets the counter and launches a DeviceIdRequestTask. The server reply goes to the callback,
 * which checks the status code, stores the parsed id and reports success or a mapped error code to
 * the server-id callback. getDeviceId answers at once from cached, settings, stored or typed ids,
 * and falls back to an encoded error report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.RuntimeChecks;
import com.vivo.mobilead.antifraud.net.ServerRequest;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigManager;
import com.vivo.mobilead.antifraud.report.FraudReporter;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.config.ReportPeriodConfig;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.task.DelayedTask;
import com.vivo.mobilead.antifraud.task.TaskScheduler;
import com.vivo.mobilead.antifraud.util.Codec;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdProvider
        implements QueryParamsProvider, AppIdProvider {
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_OTHER = -3;
    private static int reservedErrorCode = -4;
    private static final int ERROR_SERVER = -2;
    private static final String EMPTY_ID = null;
    /**
     * Counts how many times the poll task has deferred itself. The anonymous task reaches it
     * through getRetryCount and sets it back to 0 once a request is launched.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private DelayedTask pollTask;
    private ServerRequest.ResponseCallback<?> responseCallback;
    private DeviceIdRequest request;

    private DeviceIdProvider() {
        pollTask = new DelayedTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ServerConfig config = ConfigManager.getInstance().getServerConfig();
                    // Retry later while the server config still allows more attempts
                    if (config != null && config.getRetryLimit() > 0
                            && !RuntimeChecks.isRestricted()
                            && getRetryCount(DeviceIdProvider.this).incrementAndGet() <= config.getRetryLimit()) {
                        // Reschedules this same task. With a retry limit of 3, the runs that bring
                        // the counter to 1, 2 and 3 each defer. The fourth run gets 4, which is
                        // more than 3, so it falls through and sends.
                        TaskScheduler.getInstance().schedule(this, 1, 1000L, false);
                        return;
                    }
                    // Resetting here gives the next startTask call the full set of deferrals
                    // again.
                    getRetryCount(DeviceIdProvider.this).set(0);
                    DeviceIdRequest deviceIdRequest = getRequest(DeviceIdProvider.this);
                    boolean async = deviceIdRequest.async;
                    // A request goes out only while the global option is enabled. Otherwise the
                    // counter is already reset and nothing is sent.
                    if (VivoAntiFraud.option.isEnabled()) {
                        new DeviceIdRequestTask(deviceIdRequest, async, deviceIdRequest.retryLimit, false, 0L, false)
                                .execute();
                    }
                } catch (Exception e) {
                }
            }
        };
        responseCallback = new ServerRequest.ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getInt throws JSONException if the status field is missing or not a number.
                    // The catch below then reports failure with code 3, which maps to -2.
                    int code = json.getInt(StringCrypto.decodeString(new byte[]{}, 131));
                    // The server's own status code is passed on unchanged, so any value outside
                    // 0..3 becomes error -3.
                    if (code != 1100) {
                        onFailure("", code);
                        return;
                    }
                    // The request task sets this flag when the id it sent contains a marker
                    // string. Error -3 is then reported directly and onFailure is not called.
                    if (this.requestInfo.blocked) {
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                        return;
                    }
                    // A reply with a missing data object or an empty id fails with code 1100,
                    // which maps to -3.
                    if (!DeviceIdProvider.this.parseResponse(json)) {
                        onFailure("", code);
                    }
                } catch (JSONException e) {
                    onFailure(e.toString(), 3);
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String message, int code) {
                // For code 1902, when a later attempt remains (attempt + 1 < maxAttempts), the
                // body is replaced by the id of type 0 or 1 before the superclass decides whether
                // to retry.
                if (code == 1902) {
                    ServerRequest.RequestInfo info = this.requestInfo;
                    if (info.attempt + 1 < info.maxAttempts) {
                        int type = VivoAntiFraud.option.isDebugEnabled() ? 1 : 0;
                        String id = IdStore.getInstance().getIdByType(type);
                        this.requestInfo.body = id.getBytes();
                    }
                }
                // The superclass result decides whether this failure is final. Only a final
                // failure records the body and tag and notifies the server-id callback.
                boolean failed = super.onFailure(message, code);
                if (failed) {
                    ReportData.getInstance().writeAll(new String(this.requestInfo.body), this.requestInfo.tag);
                    // 0/1 -> -1, 2/3 -> -2, anything else -> -3
                    int errorCode = code != 0 && code != 1 ? code != 2 && code != 3 ? -3 : -2 : -1;
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return failed;
            }
        };
        // This provider acts as both the QueryParamsProvider and the AppIdProvider of its own
        // request, so every send reads getQueryParams and getAppId again.
        request = new DeviceIdRequest(this, this, true, 1, responseCallback, "");
    }

    /**
     * The byte argument is not used. InstanceHolder calls this constructor to build the single
     * shared instance.
     */
    public DeviceIdProvider(byte unused) {
        this();
    }

    public static DeviceIdProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty path and replaces an empty base with a default constant. A path
     * with a certain prefix is returned as it is. If base starts with one constant, nothing goes
     * before it. Otherwise a base equal to path is swapped for another constant, and primaryPrefix
     * picks which of two leading constants goes first. The result is prefix + base + path.
     */
    public static String joinPaths(String base, String path, boolean primaryPrefix) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            base = StringCrypto.decodeString(new byte[]{}, 220);
        }
        if (path.startsWith(StringCrypto.decodeString(new byte[]{}, 151))) {
            return path;
        }
        StringBuilder builder;
        if (base.startsWith(StringDecoder.decode(new byte[]{}, 86))) {
            builder = new StringBuilder();
        } else {
            if (base.equals(path)) {
                base = StringDecoder.decode(new byte[]{}, 65);
            }
            builder = primaryPrefix
                    ? new StringBuilder(StringCrypto.decodeString(new byte[]{}, 109))
                    : new StringBuilder(StringDecoder.decode(new byte[]{}, 200));
        }
        return builder.append(base).append(path).toString();
    }

    /**
     * These static accessors let the anonymous poll task reach the provider's private state.
     */
    public static AtomicInteger getRetryCount(DeviceIdProvider provider) {
        return provider.retryCount;
    }

    public static DeviceIdRequest getRequest(DeviceIdProvider provider) {
        return provider.request;
    }

    private static void applyConfigFromJson(JSONObject json) {
        // Both values default to -1 and are applied only when both are 0 or more. Note that second
        // is passed before first to setCollectSleepIntervalSeconds.
        int first = json.optInt(StringDecoder.decode(new byte[]{}, 10), -1);
        int second = json.optInt(StringDecoder.decode(new byte[]{}, 40), -1);
        if (first >= 0 && second >= 0) {
            ReportPeriodConfig.getInstance().setCollectSleepIntervalSeconds(second, first);
        }
    }

    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean onMainThread) {
        // Each call starts a new thread. The callback is handed to DeviceIdCallbackTask together
        // with the onMainThread flag.
        new Thread(new DeviceIdCallbackTask(this, onMainThread, callback)).start();
    }

    /**
     * Returns false when the data object is missing, when the id is empty or when parsing throws.
     * Once a non-empty id is found it returns true, even if storing it or notifying the callback
     * throws. The interval pair is applied before the id check, so a reply with intervals but no
     * id still updates the collection interval.
     */
    public final boolean parseResponse(JSONObject json) {
        String id;
        try {
            JSONObject data = json.getJSONObject(StringUtils.decodeHexString(StringCrypto.decodeString(new byte[]{}, 121)));
            id = data.optString(StringUtils.decodeHexString(StringCrypto.decodeString(new byte[]{}, 45)));
            int first = data.optInt(StringCrypto.decodeString(new byte[]{}, 105), -1);
            int second = data.optInt(StringCrypto.decodeString(new byte[]{}, 9), -1);
            if (first >= 0 && second >= 0) {
                ReportPeriodConfig.getInstance().setCollectSleepIntervalSeconds(second, first);
            }
            if (TextUtils.isEmpty(id)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            DeviceIdManager.getInstance().writeAll(id);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The in-memory cache is filled here only when a server-id callback is registered.
                // The id is still persisted through DeviceIdManager either way.
                AppContextHolder.cachedId = id;
                VivoAntiFraud.getServerIdCallback()
                        .onSuccess(new StringBuilder(StringCrypto.decodeString(new byte[]{}, 79)).append(id)
                        .toString());
            }
            TaskScheduler.flush();
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sources are tried in this fixed order: memory cache, settings id, stored id, then the id
     * typed by the debug flag. Each branch puts its own constant prefix in front of what it
     * returns. It is synchronized so that the cache check and the cache write happen together.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.cachedId)) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 12)).append(AppContextHolder.cachedId)
                    .toString();
        }
        String settingsId = DeviceIdManager.getInstance().getSettingsId();
        if (!TextUtils.isEmpty(settingsId)) {
            // Caching the settings id means later calls return from the first branch without
            // reading settings again.
            AppContextHolder.cachedId = settingsId;
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 120)).append(AppContextHolder.cachedId)
                    .toString();
        }
        // Unlike the settings id, the stored id is returned without being put into the cache.
        String storedId = IdStore.getInstance().getStoredId();
        if (!TextUtils.isEmpty(storedId)) {
            return new StringBuilder(StringCrypto.decodeString(new byte[]{}, 171)).append(storedId).toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options, an encoded report of an IllegalAccessException is returned. If building
        // that report fails, the message and the exception are Base64-encoded instead.
        if (option == null) {
            String message = StringUtils.decodeHexString(StringDecoder.decode(new byte[]{}, 89));
            try {
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 95))
                        .append(Codec.encode(FraudReporter.getInstance()
                        .buildReport(new IllegalAccessException(message)).getBytes())).toString();
            } catch (Exception e) {
                return new StringBuilder(StringCrypto.decodeString(new byte[]{}, 7))
                        .append(Base64.encodeToString((message + StringCrypto.decodeString(new byte[]{}, 13) + e)
                        .getBytes(), Base64.DEFAULT)).toString();
            }
        }
        // Type 0 is used for a release build and type 1 for a debug build. getQueryParams can also
        // return types 2 and 3.
        int type = option.isDebugEnabled() ? 1 : 0;
        String id = IdStore.getInstance().getIdByType(type);
        if (!TextUtils.isEmpty(id)) {
            try {
                return new StringBuilder(StringCrypto.decodeString(new byte[]{}, 32))
                        .append(Codec.encode(id.getBytes()))
                        .toString();
            } catch (Exception e) {
                try {
                    return new StringBuilder(StringCrypto.decodeString(new byte[]{}, 247))
                            .append(Codec.encode(FraudReporter.getInstance()
                            .buildReport(e).getBytes())).toString();
                } catch (Exception e1) {
                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 214))
                            .append(Base64.encodeToString(e1.toString().getBytes(), Base64.DEFAULT)).toString();
                }
            }
        }
        // Reached when no source produced an id. The result is an encoded report of an
        // IllegalStateException, or the Base64 of the IOException if encoding fails.
        try {
            return new StringBuilder(StringCrypto.decodeString(new byte[]{}, 148))
                    .append(Codec.encode(FraudReporter.getInstance()
                    .buildReport(new IllegalStateException()).getBytes())).toString();
        } catch (IOException e) {
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 162))
                    .append(Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT)).toString();
        }
    }

    @Override
    public String getQueryParams() {
        ServerConfig config = ConfigManager.getInstance().getServerConfig();
        // A missing config counts as enabled. Only a config that is present and disabled gives 0.
        int enabled = config != null && !config.isEnabled() ? 0 : 1;
        // bit 0: debug build, bit 1: server config enabled
        int type = (VivoAntiFraud.option.isDebugEnabled() ? 1 : 0) | (enabled != 0 ? 2 : 0);
        return IdStore.getInstance().getIdByType(type);
    }

    public final void startTask() {
        // Runs the poll task once. The task then decides whether to defer or to send.
        pollTask.execute();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Holds everything one send needs. The request task fills deviceId and token from the two
     * providers just before each send, and reads them back through the static accessors.
     */
    public static class DeviceIdRequest {
        private static String appPackage = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String serverAddress = "";
        private static int sdkVersion = -1;
        private static String deviceIdOverride = "";
        private static boolean testMode;
        private static boolean debugMode;
        private String deviceId;
        private String token;
        private AppIdProvider appIdProvider;
        public ServerRequest.ResponseCallback<?> callback;
        private QueryParamsProvider queryParamsProvider;
        public boolean async;
        public int retryLimit;
        private String extra;

        public DeviceIdRequest() {
        }

        /**
         * deviceId and token start as null until a request task fills them. Here async is set to
         * true and retryLimit to 1.
         */
        public DeviceIdRequest(QueryParamsProvider queryParamsProvider, AppIdProvider appIdProvider,
                boolean async, int retryLimit, ServerRequest.ResponseCallback<?> callback, String extra) {
            this.deviceId = null;
            this.token = null;
            this.appIdProvider = null;
            this.callback = null;
            this.queryParamsProvider = queryParamsProvider;
            this.appIdProvider = appIdProvider;
            this.async = true;
            this.retryLimit = 1;
            this.callback = callback;
            this.extra = extra;
        }

        public static QueryParamsProvider getQueryParamsProvider(DeviceIdRequest request) {
            return request.queryParamsProvider;
        }

        /**
         * Returns the value it stored, so a call can be used inline.
         */
        public static String setDeviceId(DeviceIdRequest request, String deviceId) {
            request.deviceId = deviceId;
            return deviceId;
        }

        private void submit(boolean async) {
            // Like the poll task, this sends nothing while the global option is disabled.
            if (VivoAntiFraud.option.isEnabled()) {
                new DeviceIdRequestTask(this, async, retryLimit, false, 0L, false).execute();
            }
        }

        public static String getToken(DeviceIdRequest request) {
            return request.token;
        }

        public static String getDeviceId(DeviceIdRequest request) {
            return request.deviceId;
        }

        public static AppIdProvider getAppIdProvider(DeviceIdRequest request) {
            return request.appIdProvider;
        }

        public static String setToken(DeviceIdRequest request, String token) {
            request.token = token;
            return token;
        }

        public final void execute() {
            submit(async);
        }
    }

    public static final class InstanceHolder {
        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }
}
