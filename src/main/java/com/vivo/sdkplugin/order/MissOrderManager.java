/*
 * Tracks payment orders that the server reports as missed and passes them to a handler so the app
 * can finish them. queryMissOrders sends device, package and account fields to the missed-order
 * URL. Its parser hands the returned array to handleOrders, which builds OrderResultInfo objects,
 * stores their transaction numbers through setPendingOrders and then calls the handler.
 * hasPendingOrder checks ids against that stored list. sendCompleteOrders and queryOrders send
 * commands through the CommandClient singleton, and uploadOrderList posts joined ids to the
 * completion URL. The pending list is the only state shared between calls.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.Globals;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Transaction numbers from the latest batch given to setPendingOrders; that method clears it
     * before refilling, so only the most recent batch counts.
     */
    private final List<String> pendingOrderIds = new ArrayList();

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.missOrderHandler = handler;
    }

    // Joins at most the first 100 non-empty ids with a separator.
    private String joinOrderIds(List<String> transNos) {
        if (transNos != null && !transNos.isEmpty()) {
            // The cap counts list positions, not ids kept: with 150 entries, 10 of them empty
            // within the first 100, 90 ids are joined and entries 101 to 150 are dropped.
            int ordersLen = Math.min(transNos.size(), 100);
            StringBuffer sbOrders = new StringBuffer();

            for(int i = 0; i < ordersLen; ++i) {
                if (!TextUtils.isEmpty(transNos.get(i))) {
                    // A separator goes only before the second and later kept ids, so empty entries
                    // never leave doubled or leading separators; ["a", "", "b"] gives a,
                    // separator, b.
                    if (sbOrders.length() > 0) {
                        sbOrders.append(StringDecoder.decode(new byte[0], 245));
                    }

                    sbOrders.append(transNos.get(i));
                }
            }

            // If every entry in range is empty, this is an empty string; callers test with
            // TextUtils.isEmpty, so that case and null both mean nothing to send.
            return sbOrders.toString();
        } else {
            return null;
        }
    }

    public boolean hasPendingOrder(List<String> transNumbers) {
        // An empty pending list or a null or empty argument returns false at once, without
        // logging.
        if (this.pendingOrderIds.size() != 0 && transNumbers != null && transNumbers.size() != 0) {
            try {
                // Collections.disjoint compares with equals, so matching is exact string equality;
                // any exception is logged and treated as no match.
                return !Collections.disjoint(transNumbers, this.pendingOrderIds);
            } catch (Exception e) {
                LOG.e(StringCrypto.decodeString(new byte[0], 235), StringCrypto.decodeString(new byte[0], 244), e);
                return false;
            }
        } else {
            return false;
        }
    }

    public void sendCompleteOrders(List<String> transNos) {
        // Sends at most 100 joined ids as one SendCompleteOrderCommand tagged with this app's
        // package name; nothing is sent when no non-empty id remains, and the pending list is not
        // touched.
        String orders = this.joinOrderIds(transNos);
        if (!TextUtils.isEmpty(orders)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orders);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }

    }

    public void setPendingOrders(List<String> orderNumbers) {
        // Null leaves the current pending list unchanged, while an empty list clears it.
        if (orderNumbers != null) {
            try {
                // Clearing first makes the list mirror exactly the given batch, duplicates
                // included.
                this.pendingOrderIds.clear();
                this.pendingOrderIds.addAll(orderNumbers);
            } catch (Exception e) {
                LOG.e(StringCrypto.decodeString(new byte[0], 3), StringDecoder.decode(new byte[0], 91), e);
            }

        }
    }

    public void uploadOrderList(List<String> transNos, String tips) {
        // The response body is ignored: the parser returns an empty DataResult, and both listener
        // callbacks only log.
        final String orders = this.joinOrderIds(transNos);
        if (!TextUtils.isEmpty(orders)) {
            HashMap<String, String> params = new HashMap<>();
            ReportManager.fillDeviceIds(params, this.context);
            String appVersion = Helpers.formatPackageVersion(this.context);
            params.put(StringCrypto.decodeString(new byte[0], 128), appVersion);
            params.put(StringCrypto.decodeString(new byte[0], 138), StringDecoder.decode(new byte[0], 164));
            String pkg = this.context.getPackageName();
            params.put(StringDecoder.decode(new byte[0], 76), pkg);
            String imei;
            // The IMEI field is added only below API level 29; on newer versions the key is left
            // out rather than sent empty.
            if (Build.VERSION.SDK_INT < 29) {
                imei = Device.getImei(this.context);
                params.put(StringCrypto.decodeString(new byte[0], 225), imei);
            }

            // The imei variable is reused for the product name, which is sent on every API level.
            imei = Device.getProductName();
            params.put(StringDecoder.decode(new byte[0], 32), imei);
            params.put(StringDecoder.decode(new byte[0], 134), orders);
            // The open id here comes from CookieUtils.parseOrderInfo on the global app context,
            // unlike queryMissOrders, which reads AccountManager; when no info is found, the field
            // is omitted.
            PluginInfo pluginInfo = CookieUtils.parseOrderInfo(Globals.appContext);
            if (pluginInfo != null) {
                String openId = pluginInfo.getOpenId();
                params.put(StringCrypto.decodeString(new byte[0], 31), openId);
            }

            // tips is put as given, even when null.
            params.put(StringDecoder.decode(new byte[0], 72), tips);
            DataLoader.load(Globals.completeOrderUrl, params, new DataLoadListener() {
                public void onDataLoadSucceeded(DataResult result) {
                    LOG.d(StringDecoder.decode(new byte[0], 201), StringCrypto.decodeString(new byte[0], 3));
                }

                public void onDataLoadFailed(RequestError error) {
                    LOG.d(StringDecoder.decode(new byte[0], 226), StringCrypto.decodeString(new byte[0], 247));
                }
            }, new DataParser() {
                public DataResult parseData(JSONObject data) {
                    return new DataResult();
                }
            });
        }

    }

    public void queryOrders() {
        // Sends only a bare QueryOrderCommand for this package, with no parameters and no change
        // to local state.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    public void queryMissOrders(String aid, String brand) {
        // Builds the same device and package fields as uploadOrderList, plus brand. Results reach
        // the handler only through the parser below, not through the listener.
        HashMap<String, String> params = new HashMap<>();
        ReportManager.fillDeviceIds(params, this.context);
        String appVersion = Helpers.formatPackageVersion(this.context);
        params.put(StringDecoder.decode(new byte[0], 80), appVersion);
        params.put(StringDecoder.decode(new byte[0], 84), StringCrypto.decodeString(new byte[0], 217));
        String pkg = this.context.getPackageName();
        params.put(StringCrypto.decodeString(new byte[0], 184), pkg);
        String imei;
        if (Build.VERSION.SDK_INT < 29) {
            imei = Device.getImei(this.context);
            params.put(StringCrypto.decodeString(new byte[0], 65), imei);
        }

        imei = Device.getProductName();
        params.put(StringDecoder.decode(new byte[0], 28), imei);
        PluginInfo pluginInfo = AccountManager.getInstance().getPluginInfo();
        if (pluginInfo != null) {
            String openId = pluginInfo.getOpenId();
            params.put(StringCrypto.decodeString(new byte[0], 244), openId);
        }

        params.put(StringCrypto.decodeString(new byte[0], 239), brand);
        // Both callbacks only log; the real work happens in parseData.
        DataLoader.load(Globals.missOrderUrl, params, new DataLoadListener() {
            public void onDataLoadSucceeded(DataResult result) {
                LOG.d(StringDecoder.decode(new byte[0], 181), StringCrypto.decodeString(new byte[0], 202));
            }

            public void onDataLoadFailed(RequestError error) {
                LOG.d(StringCrypto.decodeString(new byte[0], 56), StringCrypto.decodeString(new byte[0], 220));
            }
        }, new DataParser() {
            // Turns the response array back into text and calls handleOrders directly, on whatever
            // thread runs the parser; both branches return null, so the listener receives no
            // result object.
            public DataResult parseData(JSONObject data) throws JSONException {
                JSONArray orders = data.getJSONArray(StringCrypto.decodeString(new byte[0], 114));
                if (orders == null) {
                    LOG.e(StringDecoder.decode(new byte[0], 15), StringCrypto.decodeString(new byte[0], 34));
                    return null;
                } else {
                    String result = orders.toString();
                    MissOrderManager.this.handleOrders(result);
                    return null;
                }
            }
        });
    }

    public void handleOrders(String data) {
        // Empty data or a missing handler makes this a no-op.
        if (!TextUtils.isEmpty(data)) {
            if (this.missOrderHandler != null) {
                // A missing key in any element throws JSONException, which is logged and drops the
                // whole batch: no report, no pending update and no handler call happen.
                try {
                    List<OrderResultInfo> orderList = new ArrayList();
                    List<String> orderNumberList = new ArrayList();
                    JSONArray jsonArray = new JSONArray(data);
                    StringBuilder orderIds = new StringBuilder();

                    for(int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                        // Each element yields one OrderResultInfo from two fields, and its
                        // transaction number joins the pending list.
                        OrderResultInfo resultInfo = (new OrderResultInfo.Builder()).cpOrderNumber(jsonObject.getString(StringDecoder.decode(new byte[0], 222))).transNo(jsonObject.getString(StringDecoder.decode(new byte[0], 60))).build();
                        orderList.add(resultInfo);
                        orderNumberList.add(resultInfo.getTransNo());
                        // The reported id string uses a third field, with a separator between
                        // entries but none after the last; three entries give id1, sep, id2, sep,
                        // id3.
                        orderIds.append(jsonObject.getString(StringDecoder.decode(new byte[0], 107)));
                        if (i < jsonArray.length() - 1) {
                            orderIds.append(StringDecoder.decode(new byte[0], 207));
                        }
                    }

                    // An empty array reports nothing, keeps the old pending list and skips the
                    // handler.
                    if (!orderList.isEmpty()) {
                        ReportUtils.reportEvent(this.context, StringDecoder.decode(new byte[0], 228), new String[]{orderIds.toString()});
                        // Pending ids are set before process runs, so hasPendingOrder already sees
                        // this batch while the handler works.
                        this.setPendingOrders(orderNumberList);
                        this.missOrderHandler.process(orderList);
                    }
                } catch (JSONException e) {
                    String msg = e.getMessage();
                    LOG.e(StringDecoder.decode(new byte[0], 58), msg);
                }
            }

        }
    }
}
