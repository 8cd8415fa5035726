/*
 * Implements the SDK client for offline use. Account work goes to AccountManager, login to a
 * LoginTask on a worker thread, and payments to VivoPayManager. Missed-order tracking goes to a
 * MissOrderManager that exists only after registerOrderResultEventHandler. initSdk must run first:
 * it stores the context, app id and start time that the order, exit and report paths read later,
 * and registerOrderResultEventHandler throws without that context. Community, recharge, secretary
 * and vibrate calls answer their callbacks at once with fixed values. Real-name status comes from
 * a DataLoader request with its own parser and result type.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.Globals;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class OfflineSdkImpl extends AbstractSdkClient {
    /**
     * Set only by initSdk, and only when the process matches; it stays null before that, which
     * registerOrderResultEventHandler checks for.
     */
    private Context context;
    private String appId;
    /**
     * Created by registerOrderResultEventHandler. While it is null, queryOrderResult throws and
     * reportOrderComplete does nothing.
     */
    private MissOrderManager orderTracker;
    /**
     * Wall-clock milliseconds taken in initSdk. The exit confirm handler subtracts it from the
     * exit time to report how long the session lasted.
     */
    private long startTime;

    /**
     * Ignores from and returns whatever plugin info the account manager holds.
     */
    @Override
    public PluginInfo getUserInfo(String from) {
        return AccountManager.getInstance().getPluginInfo();
    }

    /**
     * Always reports false with two empty strings.
     */
    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        callback.onCommunityResult(false, "", "");
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // Nothing happens if either argument is null. The dialog is not cancelable and ignores
        // outside touches, so only one of its two buttons can close it.
        if (!(activity == null || callback == null)) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(StringDecoder.decode(new byte[0], 89)).setNegativeButton(StringDecoder.decode(new byte[0], 149), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    callback.onExitCancel();
                }
            }).setPositiveButton(StringDecoder.decode(new byte[0], 187), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback hears of the confirm before the pay manager is released and the
                    // exit report is sent. The report reads the context stored by initSdk.
                    dialog.cancel();
                    callback.onExitConfirm();
                    VivoPayManager.getInstance().release();
                    long exitTime = System.currentTimeMillis();
                    Map<String, String> data = new HashMap<>();
                    data.put(StringCrypto.decodeString(new byte[0], 105), String.valueOf(exitTime));
                    data.put(StringCrypto.decodeString(new byte[0], 115), StringCrypto.decodeString(new byte[0], 241));
                    // Elapsed session time: for example, init at 1000 ms and exit at 61000 ms
                    // reports 60000.
                    data.put(StringDecoder.decode(new byte[0], 250), String.valueOf(exitTime - OfflineSdkImpl.this.startTime));
                    ReportUtils.reportWithVersion(data, OfflineSdkImpl.this.context, 1, OfflineSdkImpl.this.context.getPackageName(), null);
                }
            }).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        // The request carries the key and value of the plugin info parsed from cookies, plus the
        // general account parameters added to the same map.
        Map<String, String> data = new HashMap<>();
        PluginInfo pluginInfo = CookieUtils.parseOrderInfo(Globals.appContext);
        String social = pluginInfo.getKey();
        data.put(StringDecoder.decode(new byte[0], 171), social);
        data.put(StringDecoder.decode(new byte[0], 152), pluginInfo.getValue());
        UrlHelpers.appendAccountGeneralParams(activity, data);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast holds because the parser below builds only RealNameResult objects.
                RealNameResult res = (RealNameResult) result;
                int realNameStatus = res.getRealNameStatus();
                // Success needs result code 200 and a status other than -1. On success, the status
                // is passed through with true; any other outcome, like a failed request, goes to
                // onGetRealNameInfoFailed.
                if (res.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, realNameStatus);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                callback.onGetRealNameInfoFailed();
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public boolean ignorResultCodeCheck() {
                // Returning true leaves the result code to RealNameResult.isSuccess in the
                // listener rather than to a check in the loader path.
                return true;
            }

            @Override
            public DataResult parseData(JSONObject output) {
                RealNameResult result = new RealNameResult();
                result.setResultCode(JsonParser.getInt(output, StringCrypto.decodeString(new byte[0], 224)));
                result.setRealNameStatus(JsonParser.getInt(output, StringCrypto.decodeString(new byte[0], 171)));
                return result;
            }
        };
        DataLoader.load(StringDecoder.decode(new byte[0], 115), data, listener, parser);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> cp, SdkInitCallback callback, InitCallback initCallback) {
        // The base call sets mismatchedProcess and configInfo, which the code below reads. On a
        // mismatch, nothing here is stored and later calls that need the context cannot run.
        super.initSdk(context, appId, cp, callback, initCallback);
        if (mismatchedProcess) {
            LOG.d(StringCrypto.decodeString(new byte[0], 66), StringDecoder.decode(new byte[0], 1));
            return;
        }
        AccountManager.getInstance().init(context, configInfo);
        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);
        // Taken just before the init report, so the same value is both sent here and used later as
        // the exit baseline.
        this.startTime = System.currentTimeMillis();
        Map<String, String> data = new HashMap<>();
        data.put(StringCrypto.decodeString(new byte[0], 168), String.valueOf(this.startTime));
        data.put(StringCrypto.decodeString(new byte[0], 210), StringCrypto.decodeString(new byte[0], 215));
        data.put(StringCrypto.decodeString(new byte[0], 17), StringCrypto.decodeString(new byte[0], 15));
        Context context2 = this.context;
        ReportUtils.reportWithVersion(data, context2, 1, context2.getPackageName(), null);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // Ignores jumpType and only shows a short toast on the stored context.
        Toast.makeText(this.context, StringCrypto.decodeString(new byte[0], 3), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void login(Activity activity) {
        // Passes this client to the LoginTask, which runs off the UI thread.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    public void queryOrderResult(final String orderNumber) {
        // The query is posted to the UI thread, and the event is reported right after posting, so
        // the report can come before the query runs.
        if (this.orderTracker != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    OfflineSdkImpl.this.orderTracker.queryMissOrders(orderNumber, OfflineSdkImpl.this.appId);
                }
            });
            ReportUtils.reportEvent(this.context, StringDecoder.decode(new byte[0], 175), new String[0]);
            return;
        }
        // Reached when no order handler was registered; callers must call
        // registerOrderResultEventHandler first.
        throw new RuntimeException(StringCrypto.decodeString(new byte[0], 114));
    }

    @Override
    public void reportOrderComplete(final List<String> orderNameSet, boolean success) {
        // The success flag is never read. With no tracker, the call returns quietly instead of
        // throwing like queryOrderResult.
        MissOrderManager missOrderManager = this.orderTracker;
        if (missOrderManager != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    OfflineSdkImpl.this.orderTracker.uploadOrderList(orderNameSet, OfflineSdkImpl.this.appId);
                }
            });
            StringBuilder ordersStringBuilder = new StringBuilder();
            // Joins the names with a separator between them but not after the last; for example,
            // a, b, c gives a, sep, b, sep, c.
            for (int i = 0; i < orderNameSet.size(); i++) {
                ordersStringBuilder.append(orderNameSet.get(i));
                if (i < orderNameSet.size() - 1) {
                    ordersStringBuilder.append(StringDecoder.decode(new byte[0], 237));
                }
            }
            // Checked on the calling thread, possibly before the posted upload has run.
            boolean hasPending = this.orderTracker.hasPendingOrder(orderNameSet);
            // An empty list, or one made only of empty names, builds an empty string and skips the
            // report.
            if (!TextUtils.isEmpty(ordersStringBuilder.toString())) {
                String str = StringCrypto.decodeString(new byte[0], 47);
                ReportUtils.reportEvent(this.context, str, hasPending ? StringDecoder.decode(new byte[0], 201) : StringDecoder.decode(new byte[0], 212), ordersStringBuilder.toString());
            }
        }
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Needs initSdk to have stored a context, and uses that stored context instead of the
        // context argument. Registering again replaces the earlier tracker and handler.
        if (this.context == null) {
            throw new RuntimeException(StringCrypto.decodeString(new byte[0], 95));
        } else if (!this.mismatchedProcess) {
            this.orderTracker = new MissOrderManager(this.context, handler);
            // Each successful registration also turns sandbox mode on in the pay manager.
            VivoPayManager.getInstance().setSandboxMode(true);
        }
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        // Recharge is not done here; the callback always gets -11 with null data.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int paySourceType) {
        VivoPayManager.getInstance().startPayWithMode(activity, info, callback, paySourceType);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        VivoPayManager.getInstance().startPay(activity, info, callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A handler is always told the feature is off, with code 4; a null handler throws instead.
        if (handler != null) {
            handler.onSecretaryEnable(false, 4);
            return;
        }
        throw new RuntimeException(StringCrypto.decodeString(new byte[0], 254));
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always reports status 3 at once.
        callback.onReceivedVibrateStatus(3);
    }

    /**
     * Holds the two integers read by the parser. The private constructor means only code in
     * OfflineSdkImpl, such as the anonymous parser, can create one.
     */
    public static class RealNameResult extends DataResult {
        public int realNameStatus;
        public int resultCode;

        private RealNameResult() {
        }

        public void setRealNameStatus(int status) {
            this.realNameStatus = status;
        }

        public int getRealNameStatus() {
            return this.realNameStatus;
        }

        public void setResultCode(int code) {
            this.resultCode = code;
        }

        /**
         * For example, code 200 with status 1 is true, code 200 with status -1 is false, and code
         * 500 is false whatever the status.
         */
        public boolean isSuccess() {
            return this.resultCode == 200 && this.realNameStatus != -1;
        }
    }
}
