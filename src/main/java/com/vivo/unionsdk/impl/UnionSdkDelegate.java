/*
 * Implements the SDK client by passing almost every call, unchanged, to the UnionSdkManager
 * singleton. getUserInfo is the exception: it looks the entry up in PluginRegistry by the from
 * argument. initSdk runs the base setup and starts the manager only when the base has not flagged
 * a mismatched process. registerOrderResultEventHandler is the only other method that checks that
 * flag, and fillRealNameInfo does nothing.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.crypto.StringCrypto;

public class UnionSdkDelegate extends AbstractSdkClient {
    @Override
    public PluginInfo getUserInfo(String from) {
        // Unlike the offline client, which ignores from, this returns the registry entry found for
        // that key.
        return PluginRegistry.getInstance().findEntry(from);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // The manager decides what the callback receives; nothing is fixed here.
        UnionSdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        // No null check here, unlike the offline exit, which skips null arguments; the manager
        // gets the activity and callback as given.
        UnionSdkManager.getInstance().requestExit(activity, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().requestRealNameInfo(activity, callback);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> cp, SdkInitCallback callback, InitCallback initCallback) {
        // Must run first, since it sets the mismatchedProcess and configInfo read just below.
        super.initSdk(context, appId, cp, callback, initCallback);
        if (mismatchedProcess) {
            LOG.d(StringCrypto.decodeString(new byte[0], 22), StringCrypto.decodeString(new byte[0], 11));
            return;
        }
        // Passes false as the third argument, along with the configInfo prepared by the base.
        UnionSdkManager.getInstance().init(context, appId, false, configInfo);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jumpByType(jumpType);
    }

    @Override
    public void login(Activity activity) {
        // Login opens the account center in the calling thread instead of starting a LoginTask.
        UnionSdkManager.getInstance().showAccountCenter(activity);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startWithholdPay(activity, payInfo, callback);
    }

    @Override
    public void payForGame(Activity context, VivoPayInfo info, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startCpOrderPay(context, info, callback);
    }

    @Override
    public void paySign(Activity context, SignPayInfo info, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().launchSignPay(context, info, callback);
    }

    @Override
    public void queryOrderResult(String orderName) {
        // No registration precondition here; the manager receives the order name even if no
        // handler was registered.
        UnionSdkManager.getInstance().queryMissOrders(orderName);
    }

    @Override
    public void reportOrderComplete(List<String> orderNameSet, boolean success) {
        // The success flag is dropped, and only the list of names reaches the manager.
        UnionSdkManager.getInstance().reportMissOrders(orderNameSet);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In a mismatched process, the handler is dropped without any error.
        if (mismatchedProcess) {
            return;
        }
        // Unlike the offline client, this keeps the context argument and passes it on.
        UnionSdkManager.getInstance().registerMissOrderHandler(context, handler);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        // Recharge is handed on to the manager, where the offline client answers -11.
        UnionSdkManager.getInstance().launchRecharge(activity, info, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int paySourceType) {
        UnionSdkManager.getInstance().startPayWithMode(activity, info, callback, paySourceType);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startPay(activity, info, callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // The handler goes to the manager as given, with no null check here.
        UnionSdkManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // The manager reports the vibrate status, instead of the fixed 3 used offline.
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void showCoolLight(int duration) {
        // Duration is passed through unchanged; any range check is up to the manager.
        UnionSdkManager.getInstance().showCoolLight(duration);
    }

    @Override
    public void gameVibrate(int time) {
        UnionSdkManager.getInstance().vibrateEffect(time);
    }

    @Override
    public void registerLoginInfo(Activity activity, String appID, String accountType, String clientId, String openId) {
        // All five login values go to the manager unchanged.
        UnionSdkManager.getInstance().registerLogin(activity, appID, accountType, clientId, openId);
    }

    @Override
    public void reset() {
        // Reset only clears the manager's context; the mismatchedProcess and configInfo fields set
        // by the base stay as they are.
        UnionSdkManager.getInstance().clearContext();
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
        UnionSdkManager.getInstance().reportRoleInfo(info);
    }

    @Override
    public void sendCommand(Context context, String command, String extraMsg, VivoCallback callback) {
        // The command and extra message are passed through as they are, with the caller's context
        // and callback.
        UnionSdkManager.getInstance().callVivoUnionWithContext(context, command, extraMsg, callback);
    }
}
