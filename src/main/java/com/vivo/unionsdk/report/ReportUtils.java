/*
 * Builds analytics events and payment reports and hands them to ReportManager or DataLoader.
 * reportEvent turns a variable list of values into numbered keys and passes the map to
 * reportWithDefaults. reportWithDefaults looks up the calling package in PluginRegistry before
 * ReportManager.reportData sends the data. reportPayInfo posts device and order data to the
 * payment URL, and its listener turns the outcome into a result event through reportResult and
 * reportEvent. The remaining overloads differ only in whether they pass a title and which flag
 * they fix before reaching ReportManager.reportData.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.UnionSdkConfig;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;
import java.util.Map;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;
import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    public static void reportResult(Context context, boolean result, String payLog) {
        reportResultEvent(context, result, payLog);
    }

    /**
     * Fills four values in this order: app version name, a success or failure marker, the message,
     * and the connection type. reportEvent turns these into keys numbered one to four. If reading
     * the version name throws, nothing is reported; exceptions from the later steps, including the
     * send, are swallowed.
     */
    private static void reportResultEvent(Context context, boolean payResult, String message) {
        String eventId = OOo0O0o.OOo0O0o(new byte[]{}, 73);
        String[] params;
        try {
            params = new String[4];
            params[0] = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception ignored) {
            return;
        }
        String result = payResult ? OOo0O0o.OOo0O0o(new byte[]{}, 39)
                : OOo0O0o.OOo0O0o(new byte[]{}, 82);
        try {
            params[1] = result;
            params[2] = message;
            params[3] = NetworkUnit.getConnectionType(context);
            reportEvent(context, eventId, params);
        } catch (Exception ignored) {
        }
    }

    public static void clearCookies(Context context) {
        ReportManager.getInstance(context);
    }

    /**
     * Does nothing for an empty event id or a null context. Each value is stored under a fixed
     * prefix plus its one-based position, so three values give keys ending in 1, 2 and 3. Null
     * values are stored as they are.
     */
    public static void reportEvent(Context context, String eventId, String... values) {
        if (!TextUtils.isEmpty(eventId)) {
            if (context != null) {
                HashMap data = new HashMap();
                data.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 91), eventId);
                int index = 1;
                while (index <= values.length) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(O0O0O0O0_2.OOo0O0o(new byte[]{}, 205));
                    sb.append(index);
                    data.put(sb.toString(), values[index - 1]);
                    index++;
                }
                reportWithDefaults(data, context);
            }
        }
    }

    /**
     * Title and key stay null when the package has no registry entry. The flag passed on this path
     * is always true.
     */
    public static void reportWithDefaults(Map<String, String> data, Context context) {
        String pkgName = context.getPackageName();
        String title = null;
        String pkgKey = null;
        PluginInfo pluginInfo = PluginRegistry.getInstance().findEntry(pkgName);
        if (pluginInfo != null) {
            pkgKey = pluginInfo.getKey();
            title = pluginInfo.getTitle();
        }
        reportWithFlagAndSource(data, context, UnionSdkManager.getAppType(context, pkgName), pkgName, pkgKey, title, true);
    }

    /**
     * Unlike reportWithVersionAndSource, this passes no title, so ReportManager receives null for
     * it.
     */
    public static void reportWithVersion(Map<String, String> data, Context context, int appType, String pkgName, String pkgKey) {
        reportWithFlag(data, context, appType, pkgName, pkgKey, true);
    }

    public static void reportWithVersionAndSource(Map<String, String> data, Context context, int appType, String pkgName, String pkgKey, String title) {
        reportWithFlagAndSource(data, context, appType, pkgName, pkgKey, title, true);
    }

    public static void reportWithFlag(Map<String, String> data, Context context, int appType, String pkgName, String pkgKey, boolean flag) {
        ReportManager.reportData(data, context, appType, pkgName, pkgKey, null, flag);
    }

    public static void reportWithFlagAndSource(Map<String, String> data, Context context, int appType, String pkgName, String pkgKey, String title, boolean flag) {
        ReportManager.reportData(data, context, appType, pkgName, pkgKey, title, flag);
    }

    /**
     * Starts with the ids added by ReportManager.fillDeviceIds, then adds the product name, app
     * id, channel and fixed markers. The transaction and order numbers are added only when
     * non-empty, so their keys are absent otherwise.
     */
    public static void reportPayInfo(final Context context, VivoPayInfo info) {
        HashMap<String, String> deviceId = new HashMap<>();
        ReportManager.fillDeviceIds(deviceId, context);
        String productName = Device.getProductName();
        deviceId.put(OOo0O0o.OOo0O0o(new byte[]{}, 72), productName);
        deviceId.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 182), O0O0O0O0_2.OOo0O0o(new byte[]{}, 172));
        deviceId.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 55), info.getAppId());
        if (!TextUtils.isEmpty(info.getTransNo())) {
            deviceId.put(OOo0O0o.OOo0O0o(new byte[]{}, 213), info.getTransNo());
        }
        if (!TextUtils.isEmpty(info.getCpOrderNo())) {
            deviceId.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 237), info.getCpOrderNo());
        }
        String channel = ChannelInfoManager.getInstance().getChannel();
        deviceId.put(OOo0O0o.OOo0O0o(new byte[]{}, 85), channel);
        deviceId.put(O0O0O0O0_2.OOo0O0o(new byte[]{}, 179), O0O0O0O0_2.OOo0O0o(new byte[]{}, 208));
        DataLoader.load(UnionSdkConfig.payUrl, deviceId, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(RequestError requestError) {
                ReportUtils.reportResult(context, false, requestError.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // Success needs a non-null result with code 200. A null result reports an empty
                // message. Any other code reports the data field cast to String, which is null
                // when the response carried no data.
                if (dataResult != null && dataResult.getCode() == 200) {
                    ReportUtils.reportResult(context, true, ChannelInfoManager.getInstance().getChannel());
                } else if (dataResult == null) {
                    ReportUtils.reportResult(context, false, "");
                } else {
                    ReportUtils.reportResult(context, false, (String) dataResult.getData());
                }
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) throws JSONException {
                // A null JSON object gives a null result, which the listener reports as a failure.
                // Each field is copied only when the object has the checked key; otherwise it
                // stays unset.
                if (jsonObject != null) {
                    DataResult result = new DataResult();
                    if (jsonObject.has(OOo0O0o.OOo0O0o(new byte[]{}, 209))) {
                        result.setData(jsonObject.getString(O0O0O0O0_2.OOo0O0o(new byte[]{}, 32)));
                    }
                    if (jsonObject.has(OOo0O0o.OOo0O0o(new byte[]{}, 165))) {
                        result.setCode(jsonObject.getInt(OOo0O0o.OOo0O0o(new byte[]{}, 210)));
                    }
                    return result;
                }
                return null;
            }
        });
    }

    public static void reportNoop(Context context, String str) {
    }
}
