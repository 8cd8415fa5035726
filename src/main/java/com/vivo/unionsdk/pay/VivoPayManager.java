/*
 * Runs one payment at a time through a process-wide singleton. startPay or startPayWithMode clears
 * the previous payment state, builds a parameter map from the VivoPayInfo, the stored account info
 * and the client version, appends it to a URL, opens that URL in the client and marks the payment
 * as running. While the page is open, resumePay reopens the same URL and counts each reopen, and
 * setPayResult stores a result. finishPay first uses up one pending reopen per call; when none
 * remain, it gives the stored result, or a -1 result if none was stored, to the callback and
 * resets. setOrderInfo must run before a start call for the account fields to appear in the URL.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * vivo付款管理类
 */
public class VivoPayManager {
    /**
     * Created on first use in getInstance and kept for the life of the process.
     */
    private static VivoPayManager sInstance;

    private VivoPayCallback mPayCallback;
    private VivoPayInfo mPayInfo;
    /**
     * Filled by setPayResult and read in finishPay, where null means no result arrived before the
     * page returned.
     */
    private OrderResultInfo mOrderResult;
    /**
     * URL built by the last start call, which resumePay reopens unchanged.
     */
    private String mPayUrl;
    //正在支付
    private boolean mPaying;
    //在页面resume的时候 支付尚未返回
    private int mResumeNoResultCount;

    /**
     * Kept across reset and cleared only by release, so one setOrderInfo call serves every later
     * payment.
     */
    private OrderInfo mAccountInfo;
    /**
     * Chooses between two values of the mode parameter, and neither reset nor release changes it.
     */
    private boolean sandboxMode;

    /**
     * The method is synchronized so that calls racing on first use still create a single instance,
     * but the other methods have no locking.
     */
    public static synchronized VivoPayManager getInstance() {
        if(sInstance == null) {
            sInstance = new VivoPayManager();
        }
        return sInstance;
    }

    /**
     * Clears only the state of one payment, and leaves mPayCallback, mAccountInfo and sandboxMode
     * as they are.
     */
    private void reset() {
        mPaying = false;
        mOrderResult = null;
        mPayUrl = null;
        mPayInfo = null;
        mResumeNoResultCount = 0;
    }

    public boolean isPaying() {
        return mPaying;
    }

    /**
     * After this, payment URLs carry no account fields until setOrderInfo is called again.
     */
    public void release() {
        reset();
        mAccountInfo = null;
    }

    /**
     * 上报支付广播
     */
    private void sendPayBroadcast(Context context) {
        String params[] = { };
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 221), params);
    }

    /**
     * 设置账号信息
     */
    public void setOrderInfo(String accountInfo) {
        // Replaces any earlier account info with whatever parseAccountInfo returns.
        mAccountInfo = CookieUtils.parseAccountInfo(accountInfo);
    }


    /**
     * 设置账号信息
     */
    public void setOrderInfo(PluginInfo pluginInfo) {
        // A null argument leaves the earlier account info and AccountManager unchanged.
        if (pluginInfo == null) {
            return;
        }
        mAccountInfo = new OrderInfo(pluginInfo.getOpenId(), pluginInfo.getToken(), pluginInfo.getUserName());
        AccountManager.getInstance().setPluginInfo(pluginInfo);
    }

    /**
     * 统一支付接口扩展
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // 初始化变量
        reset();
        // Set after reset because reset clears mPayInfo, and the new callback replaces the
        // previous one.
        mPayCallback = callback;
        mPayInfo = payInfo;
        ReportUtils.reportPayInfo(activity, payInfo);
        // Fixed and derived entries are added on top of the payInfo map, and any later put with
        // the same key overwrites the earlier value.
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 86), StringCrypto.decode(new byte[]{}, 114));
        params.put(StringDecoder.decode(new byte[]{}, 187), payInfo.getOrderAmount());
        params.put(StringCrypto.decode(new byte[]{}, 199), payInfo.getProductDesc());
        params.put(StringCrypto.decode(new byte[]{}, 42), StringCrypto.decode(new byte[]{}, 233));
        // TextUtils.isEmpty is true for both null and "", so either one takes the first branch,
        // and each branch writes its own key and value.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringCrypto.decode(new byte[]{}, 212), StringCrypto.decode(new byte[]{}, 49));
        } else {
            params.put(StringCrypto.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 216));
        }
        // Adds nothing when no account info has been set.
        addOrderInfoParams(params);
        // 添加客户端版本信息
        String versionName = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 59), versionName);
        params.put(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 13));
        //是否为开发模式
        params.put(StringCrypto.decode(new byte[]{}, 79), sandboxMode ? StringCrypto.decode(new byte[]{}, 219) : StringDecoder.decode(new byte[]{}, 6));
        Map<String, String> extraMap = payInfo.getExtraMap();
        // The extra value is copied only when the key is present, and it is read and written under
        // separately decoded keys.
        if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[]{}, 103))) {
            String extend = extraMap.get(StringCrypto.decode(new byte[]{}, 247));
            params.put(StringDecoder.decode(new byte[]{}, 238), extend);
        }
        mPayUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 89), params);
        // 标记支付中状态
        mPaying = true;
        // mPaying is set to true before the page opens, so isPaying already reports true during
        // this call.
        AccountManager.getInstance().openUrlInClient(activity, mPayUrl, 1);
        // Uses the application context, so the report does not hold on to the activity.
        sendPayBroadcast(activity.getApplicationContext());
    }

    /**
     * 添加帐号信息到payurl中
     */
    private void addOrderInfoParams(Map<String, String> params) {
        // Account values are put as they are, even when a getter returns null.
        if (params != null && mAccountInfo != null) {
            String openId = mAccountInfo.getOpenId();
            params.put(StringDecoder.decode(new byte[]{}, 112), openId);
            String ticket = mAccountInfo.getTicket();
            params.put(StringCrypto.decode(new byte[]{}, 145), ticket);
            String orderId = mAccountInfo.getOrderId();
            params.put(StringCrypto.decode(new byte[]{}, 74), orderId);
        }
    }


    /**
     * 带支付方式的统一支付接口扩展
     */
    public void startPayWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        // 初始化变量
        reset();
        mPayCallback = callback;
        mPayInfo = payInfo;
        ReportUtils.reportPayInfo(activity, payInfo);
        // Builds the same kind of URL as startPay but also adds payMode, and skips the extraMap
        // step.
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringCrypto.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 114));
        // payMode is sent as a decimal string, so 2 becomes "2".
        params.put(StringCrypto.decode(new byte[]{}, 133), String.valueOf(payMode));
        params.put(StringCrypto.decode(new byte[]{}, 182), payInfo.getOrderAmount());
        params.put(StringCrypto.decode(new byte[]{}, 157), payInfo.getProductDesc());
        params.put(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 13));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringCrypto.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 242));
        } else {
            params.put(StringCrypto.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 214));
        }
        addOrderInfoParams(params);
        // 添加客户端版本信息
        String versionName = Helpers.formatPackageVersion(activity);
        params.put(StringCrypto.decode(new byte[]{}, 216), versionName);
        params.put(StringCrypto.decode(new byte[]{}, 176), StringCrypto.decode(new byte[]{}, 84));
        //是否为开发模式
        params.put(StringDecoder.decode(new byte[]{}, 26), sandboxMode ? StringDecoder.decode(new byte[]{}, 227) : StringDecoder.decode(new byte[]{}, 133));
        mPayUrl = UrlHelpers.appendParams(StringCrypto.decode(new byte[]{}, 189), params);
        // 标记支付中状态
        mPaying = true;
        AccountManager.getInstance().openUrlInClient(activity, mPayUrl, 1);
        sendPayBroadcast(activity.getApplicationContext());
    }


    /**
     * 在页面resume的时候支付页面尚未返回 count加1
     */
    public void resumePay(Activity activity) {
        // Does nothing unless a payment has started and has not yet been finished or reset.
        if (TextUtils.isEmpty(mPayUrl) || mPayInfo == null) {
            return;
        }
        // Each reopen makes finishPay ignore one more return. For example, two resumes give a
        // count of 2, so the first two finishPay calls only decrement and the third one delivers
        // the result.
        mResumeNoResultCount++;
        AccountManager.getInstance().openUrlInClient(activity, mPayUrl, 1);
    }

    /**
     * 保存支付结果到mOrderResult，在finishPay的时候只调用一次回调
     */
    public void setPayResult(int retCode, String order, String channelOrder) {
        // A result that arrives with no payment running is dropped.
        if (mPayInfo == null || mPayCallback == null) {
            return;
        }
        String sb = StringCrypto.decode(new byte[]{}, 66) + retCode
                + StringDecoder.decode(new byte[]{}, 177) + order
                + StringCrypto.decode(new byte[]{}, 76) + channelOrder;
        LOG.d(StringDecoder.decode(new byte[]{}, 111), sb);

        // A second call overwrites the first result, and the price always comes from mPayInfo, not
        // from the caller.
        mOrderResult = new OrderResultInfo.Builder()
                .transNo(channelOrder)
                .cpOrderNumber(order)
                .productPrice(mPayInfo.getOrderAmount())
                .resultCode(retCode)
                .build();
    }

    /**
     * 收到支付页面的返回，支付成功或失败的调用
     */
    public void finishPay(Context context) {

        // This return belongs to a reopened page rather than the final result, so it is used up
        // without calling back.
        if (mResumeNoResultCount > 0) {
            mResumeNoResultCount--;
            return;
        }

        // With no stored result, a -1 result is built from the transNo and cpOrderNo of mPayInfo.
        if (mOrderResult == null) {
            mOrderResult = new OrderResultInfo.Builder()
                    .transNo(mPayInfo.getTransNo())
                    .cpOrderNumber(mPayInfo.getCpOrderNo())
                    .productPrice(mPayInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }

        mPayCallback.onVivoPayResult(mOrderResult.getResultCode(), mOrderResult);

        // Reports the transNo from mPayInfo, which can differ from the transNo in the result
        // because setPayResult sets it to channelOrder.
        sendResultBroadcast(context, mOrderResult.getResultCode(), mPayInfo.getTransNo());

        String sb = StringCrypto.decode(new byte[]{}, 132) + mOrderResult.getResultCode() +
                StringDecoder.decode(new byte[]{}, 26) + mOrderResult.getTransNo();
        LOG.d(StringCrypto.decode(new byte[]{}, 96), sb);

        // Runs after the callback so that mPayInfo and mOrderResult are still available above, and
        // the callback itself is kept.
        reset();
    }

    /**
     * 上报支付结果
     */
    private void sendResultBroadcast(Context context, int resultCode, String tranNo) {
        // The event arguments are a fixed tag, the result code as a string and the transaction
        // number.
        String params[] = { StringCrypto.decode(new byte[]{}, 87), String.valueOf(resultCode), tranNo };
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 198), params);
    }

    /**
     * Applies only to URLs built by later start calls.
     */
    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }
}
