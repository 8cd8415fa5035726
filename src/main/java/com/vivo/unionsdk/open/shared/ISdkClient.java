/*
 * Declares every operation that the public facade forwards to an SDK client: init and privacy
 * consent, login and account callbacks, the pay family, order results, exit, real-name checks,
 * community, jumps, vibration, role reporting, generic commands and lifecycle hooks. Results come
 * back through the callback objects passed in; only getUserInfo and getVersion return a value.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The SDK client behind the public facade (built in, or loaded from the plugin APK). */
public interface ISdkClient {

    /**
     * Takes two callbacks: SdkInitCallback, which carries no data, and InitCallback, the same type
     * that VivoConfigInfo holds.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback callback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String first, String second, String third, String fourth);

    PluginInfo getUserInfo(String from);

    void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    /**
     * Takes the same arguments as payV2 plus an int pay source type.
     */
    void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int paySourceType);

    void payForGame(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String orderNumber);

    /**
     * Takes a batch of order numbers and one success flag that applies to all of them.
     */
    void reportOrderComplete(List<String> orderNumbers, boolean success);

    void exit(Activity activity, VivoExitCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    /**
     * SdkCall.call lands here; the SdkCall carries the call name, an optional Activity and the
     * SdkCallback that receives the result map.
     */
    void doCall(SdkCall call);

    void requestCommunityInfo(VivoCommunityCallback callback);

    /**
     * Accepts the JumpType values FORUM or SECRETARY.
     */
    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void gameVibrate(int value);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void showCoolLight(int value);

    void reportRoleInfo(VivoRoleInfo info);

    /**
     * Serves as a generic command channel: command and params are plain strings, and the answer
     * arrives through VivoCallback.onCallbackResult.
     */
    void sendCommand(Context context, String command, String params, VivoCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String value);

    void getChannelInfo(ChannelInfoCallback callback);

    void reset();

    void onCrash(Throwable throwable);

    String getVersion();
}
