/*
 * Decides how an account-center or pay request is carried out, based on the version code of an
 * installed client app, and keeps that request until the client reports back. The request is the
 * mode, activity, pay info, callback and pay code. The entry points launchPay, startPay and
 * jumpToClientForPay clear old state, check versions, and then do one of three things: return true
 * so the caller handles the request itself, send a jump command, or open a client page. Answers
 * arrive through finishPay or onPayStateChanged, which reopen the client page, report a cancel, or
 * run the stored request through dispatchPayCall. onActivityResumed replays the request when
 * pendingResume is set.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * Routes requests to the client app depending on its installed version
 * and keeps the pending request until the client reports back.
 */
public class PayLauncher {
    private final Context appContext;
    /**
     * -1 means no stored request, 0 an account-center request, 1 a launchPay call, and 2 a
     * launchPayWithMode call that also uses payCode; dispatchPayCall and notifyPayCancelled branch
     * on it.
     */
    private int mode = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Once set by startPay, further startPay calls return true at once; only a mode-1 cancel or
     * resetFlags clears it.
     */
    private boolean payInProgress = false;
    private int payCode = -1;
    private Activity activity;
    /**
     * Same guard for launchPay; cleared by a mode-0 cancel or resetFlags.
     */
    private boolean jumpInProgress = false;
    /**
     * Set only by onPayStateChanged while the client is still busy; every entry point and each
     * resume clear it.
     */
    private boolean pendingResume = false;

    public PayLauncher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Clears the stored request but leaves pendingResume alone; the two in-progress flags are also
     * cleared only when the checked package reports a version code of zero or less.
     */
    private void resetState() {
        mode = -1;
        payInfo = null;
        payCallback = null;
        payCode = -1;
        activity = null;
        if (Helpers.getAppVersionCode(appContext, StringCrypto.decodeString(new byte[]{}, 51)) <= 0) {
            resetFlags();
        }
    }

    /**
     * A negative version code gives false, so only codes 0 to 599 together with
     * Helpers.isVivoMobile() count as legacy.
     */
    private boolean isLegacyVivoDevice() {
        String packageName = StringDecoder.decode(new byte[]{}, 167);
        int appVersionCode = Helpers.getAppVersionCode(appContext, packageName);
        if (appVersionCode < 0) {
            return false;
        }
        return appVersionCode < 600 && Helpers.isVivoMobile();
    }

    public void resetFlags() {
        jumpInProgress = false;
        payInProgress = false;
    }

    /**
     * Returns true when the caller should go on by itself: a jump is already running, the device
     * is legacy, or the version is valid but under 600. Returns false after a rejection
     * (finishPay(0, true)) or after a jump command is sent.
     */
    public boolean launchPay(Activity activity, int type) {
        String message = StringDecoder.decode(new byte[]{}, 134) + type
                + StringDecoder.decode(new byte[]{}, 203) + activity;
        LOG.i(StringDecoder.decode(new byte[]{}, 180), message);

        resetState();
        pendingResume = false;
        if (jumpInProgress || isLegacyVivoDevice()) {
            return true;
        }

        jumpInProgress = true;
        mode = 0;
        this.activity = activity;
        String minVersionKey = StringCrypto.decodeString(new byte[]{}, 137);
        String checkVersionKey = StringDecoder.decode(new byte[]{}, 184);
        int versionCode = Helpers.getAppVersionCode(appContext, StringCrypto.decodeString(new byte[]{}, 177));
        // A missing key yields an empty string, which parses to false, so the minimum-version rule
        // is off by default.
        boolean checkMinVersion = Boolean.parseBoolean(ConfigLoader.getInstance().getCachedValue(checkVersionKey, ""));
        // Kept at -1 when the config is empty or not numeric; since the invalid check already
        // rejects negative versions, -1 never rejects anything.
        int minVersionCode = -1;
        String minVersionValue = ConfigLoader.getInstance().getCachedValue(minVersionKey, "");
        if (!TextUtils.isEmpty(minVersionValue)) {
            try {
                minVersionCode = Integer.parseInt(minVersionValue);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 170), StringCrypto.decodeString(new byte[]{}, 166), e);
            }
        }

        // Example: type 0 with version 5 fails; version 500 off the device check fails; version
        // 700 with minimum 800 and the check on fails only when Helpers.isVivoMobile() is false.
        boolean isInvalid = versionCode < 0
                || 0 == type && versionCode < 9
                || 2 == type && versionCode < 600
                || !Helpers.isVivoMobile() && versionCode < 600
                || !Helpers.isVivoMobile() && versionCode < minVersionCode && checkMinVersion;
        if (isInvalid) {
            // activity was set above, so finishPay can open the client page instead of logging a
            // null activity.
            finishPay(0, true);
            LOG.i(StringCrypto.decodeString(new byte[]{}, 1), StringCrypto.decodeString(new byte[]{}, 42));
            return false;
        }

        // Reaching here means the version passed the checks; 600 and up sends jump command 25 and
        // falls through to return false.
        if (versionCode < 600) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 165));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 151));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Versions under 3370 end the flow through finishPay(0, true) with this activity stored;
     * otherwise nothing changes apart from the stored activity.
     */
    public boolean checkVersionForActivity(Activity activity) {
        this.activity = activity;
        int requiredVersion = 3370;
        int version = Helpers.getAppVersionCode(activity, StringCrypto.decodeString(new byte[]{}, 118));
        if (version < requiredVersion) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Each ability check asks CommandClient whether the client supports the feature named by the
     * decoded key.
     */
    public boolean hasPayAbility() {
        CommandClient cmdClient = CommandClient.getInstance();
        return cmdClient.checkApkAbility(StringDecoder.decode(new byte[]{}, 128));
    }

    public boolean hasOrderAbility() {
        CommandClient cmdClient = CommandClient.getInstance();
        return cmdClient.checkApkAbility(StringCrypto.decodeString(new byte[]{}, 177));
    }

    public boolean hasWithholdAbility() {
        CommandClient cmdClient = CommandClient.getInstance();
        return cmdClient.checkApkAbility(StringDecoder.decode(new byte[]{}, 156));
    }

    /**
     * The stored request is dispatched at most once per pending flag, because the flag is cleared
     * whether or not it was set.
     */
    public void onActivityResumed() {
        String tag = StringCrypto.decodeString(new byte[]{}, 219);
        String message = StringDecoder.decode(new byte[]{}, 54) + mode
                + StringDecoder.decode(new byte[]{}, 107) + pendingResume;
        LOG.i(tag, message);
        if (pendingResume) {
            dispatchPayCall();
        }
        pendingResume = false;
    }

    private void sendJumpCommand(Activity activity) {
        JumpCommand cmdForPay = new JumpCommand(activity, 25, null);
        CommandClient cmdClient = CommandClient.getInstance();
        cmdClient.sendCommandToServer(activity.getPackageName(), cmdForPay);
    }

    /**
     * With no stored activity it only logs and keeps the rest of the state; otherwise it runs the
     * request for the current mode and then clears it, and mode -1 matches no case.
     */
    private void dispatchPayCall() {
        String message = StringDecoder.decode(new byte[]{}, 91) + mode;
        LOG.i(StringDecoder.decode(new byte[]{}, 123), message);
        if (activity == null) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 34), StringCrypto.decodeString(new byte[]{}, 58));
            return;
        }
        switch (mode) {
            case 0:
                UnionSdkManager.getInstance().showAccountCenter(activity);
                break;
            case 1:
                UnionSdkManager.getInstance()
                        .launchPay(activity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance()
                        .launchPayWithMode(activity, payInfo, payCallback, payCode);
                break;
        }
        resetState();
    }

    /**
     * Follows launchPay but stores pay info and callback as mode 1, and first rejects order or
     * withhold payments that the client version cannot handle.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int type) {
        resetState();
        pendingResume = false;
        // isJumpAllowed returning true lets the caller handle type 0 on legacy devices without
        // storing anything.
        if (payInProgress || isJumpAllowed(type)) {
            return true;
        }
        payInProgress = true;
        mode = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        String minVersionKey = StringCrypto.decodeString(new byte[]{}, 115);
        String checkVersionKey = StringCrypto.decodeString(new byte[]{}, 38);
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 43));
        boolean checkMinVersion = Boolean.parseBoolean(ConfigLoader.getInstance().getCachedValue(checkVersionKey, ""));
        int minVersionCode = -1;
        String minVersionValue = ConfigLoader.getInstance().getCachedValue(minVersionKey, "");
        if (!TextUtils.isEmpty(minVersionValue)) {
            try {
                minVersionCode = Integer.parseInt(minVersionValue);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 49), e);
            }
        }

        // Example: a non-empty CP order number with version 1700 (< 1800), or a withhold pay with
        // version 2000 (< 2110), ends the flow with false.
        if (payInfo != null
                && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800)
                || (payInfo.isWithHoldPay() && versionCode < 2110))) {
            finishPay(0, true);
            return false;
        }

        boolean isInvalid = versionCode < 0
                || 0 == type && versionCode < 9
                || 2 == type && versionCode < 600
                || !Helpers.isVivoMobile() && versionCode < 600
                || !Helpers.isVivoMobile() && versionCode < minVersionCode && checkMinVersion;
        if (isInvalid) {
            finishPay(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 173), StringCrypto.decodeString(new byte[]{}, 71));
            return false;
        }

        if (versionCode < 600) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 66), StringCrypto.decodeString(new byte[]{}, 13));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 222), StringCrypto.decodeString(new byte[]{}, 146));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Same pattern as checkVersionForActivity, with 4200 as the threshold.
     */
    public boolean checkPayActivity(Activity activity) {
        this.activity = activity;
        int version = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 203));
        if (version < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    public boolean isSupportedVersion(Context context) {
        int requiredVersion = 5320;
        return Helpers.getAppVersionCode(context,
                StringCrypto.decodeString(new byte[]{}, 80))
                >= requiredVersion;
    }

    /**
     * Unlike the other entry points, it sets no in-progress flag and opens the client page only
     * when the version is too low.
     */
    public boolean jumpToClientForPay(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payCode, int packageVer, boolean fastPay) {
        resetState();
        pendingResume = false;
        int versionCode = Helpers.getAppVersionCode(appContext, StringCrypto.decodeString(new byte[]{}, 16));
        LOG.i(StringDecoder.decode(new byte[]{}, 230), StringCrypto.decodeString(new byte[]{}, 134) + versionCode);
        // Example: version 1600 is too low when an order number is set (< 1800), and also for
        // fastPay (< 1500); version 500 is too low only when Helpers.isVivoMobile() is false.
        boolean versionTooLow = info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && versionCode < 1800;
        versionTooLow = versionTooLow || versionCode < 21;
        versionTooLow = versionTooLow || versionCode < 600 && !Helpers.isVivoMobile();
        versionTooLow = versionTooLow || fastPay && versionCode < 1500;
        Activity currentActivity = UnionSdkManager.getInstance().getCurrentActivity();
        // Only a too-old client with a visible activity is routed through the client page
        if (!versionTooLow || currentActivity == null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 92),
                    StringCrypto.decodeString(new byte[]{}, 57) + versionTooLow
                            + StringCrypto.decodeString(new byte[]{}, 120) + currentActivity);
            return true;
        }

        // The request is stored as mode 2 before the page opens, so a later finishPay or
        // onPayStateChanged can cancel or dispatch it.
        mode = 2;
        this.activity = activity;
        payInfo = info;
        payCallback = callback;
        this.payCode = payCode;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 84),
                String.valueOf(26));
        params.put(StringCrypto.decodeString(new byte[]{}, 122),
                String.valueOf(true));

        String jumpUrl = UrlHelpers.appendParams(
                StringDecoder.decode(new byte[]{}, 40),
                params);
        JumpUtils.jumpToClientActivity(currentActivity, jumpUrl, appContext.getPackageName(), null);
        return false;
    }

    /**
     * Returns silently apart from a log when no activity is stored.
     */
    public void finishPay(int errorCode, boolean interrupted) {
        if (activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 131), StringCrypto.decodeString(new byte[]{}, 171));
            return;
        }
        boolean finishing = activity.isFinishing();
        LOG.i(StringDecoder.decode(new byte[]{}, 159),
                StringDecoder.decode(new byte[]{}, 230)
                        + errorCode + StringDecoder.decode(new byte[]{}, 227) + interrupted + StringDecoder.decode(new byte[]{}, 121) + mode + StringCrypto.decodeString(new byte[]{}, 64) + finishing);
        // Error code 0 or 101 on a live activity reopens the client page and keeps the stored
        // request; the interrupted flag is passed on as a parameter.
        if (!finishing && (errorCode == 0 || errorCode == 101)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringCrypto.decodeString(new byte[]{}, 104),
                    String.valueOf(26));
            params.put(StringCrypto.decodeString(new byte[]{}, 196),
                    String.valueOf(interrupted));
            String jumpUrl = UrlHelpers.appendParams(StringCrypto.decodeString(new byte[]{}, 224),
                    params);
            JumpUtils.jumpToClientActivity(activity, jumpUrl,
                    appContext.getPackageName(), null);
        } else if (interrupted) {
            notifyPayCancelled();
        } else {
            dispatchPayCall();
        }
    }

    /**
     * A finished state either cancels or dispatches the stored request; a busy state defers it to
     * the next resume.
     */
    public void onPayStateChanged(boolean inProgress, boolean cancelled, int resultCode) {
        LOG.i(StringDecoder.decode(new byte[]{}, 172),
                StringDecoder.decode(new byte[]{}, 244) + inProgress
                        + StringCrypto.decodeString(new byte[]{}, 96) + cancelled + StringCrypto.decodeString(new byte[]{}, 3) + resultCode);
        if (!inProgress) {
            if (cancelled) {
                notifyPayCancelled();
            } else {
                dispatchPayCall();
            }
            // Only runs that were not cancelled record the last pay time.
            if (!cancelled) {
                SdkRegistry.getInstance(appContext).setLastPayTime(System.currentTimeMillis());
            }
        } else {
            // For a PluginServiceClient the request runs at once; dispatchPayCall then clears the
            // activity, so the resume triggered by the flag below only logs.
            if (UnionSdkManager.getInstance().getPayClient() instanceof PluginServiceClient) {
                dispatchPayCall();
            }
            // The pending request is dispatched on the next resume
            pendingResume = true;
        }
    }

    /**
     * Reports a cancel for the stored mode: mode 0 signals an account change and clears
     * jumpInProgress, mode 1 returns result -1 and clears payInProgress, and mode 2 returns -1
     * without touching flags. A toast is shown each time, and the state is cleared afterwards.
     */
    private void notifyPayCancelled() {
        switch (mode) {
            case 0:
                UnionSdkManager.getInstance()
                        .onAccountChanged(StringDecoder.decode(new byte[]{}, 32));
                jumpInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 160), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance()
                        .notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 217), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                UnionSdkManager.getInstance()
                        .notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringCrypto.decodeString(new byte[]{}, 192), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * True only for payMode 0 with a version from 9 to 599 on a device where
     * Helpers.isVivoMobile() holds; a negative version always gives false.
     */
    private boolean isJumpAllowed(int payMode) {
        int version = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 178));
        if (version < 0) {
            return false;
        }
        return 0 == payMode && version < 600 && version >= 9
                && Helpers.isVivoMobile();
    }
}
