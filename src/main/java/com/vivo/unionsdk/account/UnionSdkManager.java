/*
 * Acts as the single shared entry point for account, payment, recharge, sign-pay, missed-order,
 * vibration, community and exit requests. It turns each request into a command sent through
 * CommandClient and routes the remote service's answers back to the caller's callbacks. init must
 * run first: it captures the application context, a main-looper Handler, PayLauncher and
 * VerifyTask. Most public methods post their work to that Handler and gate it on checkInit, which
 * reports ready only when the VerifyTask state is 0. A request made before that is parked in
 * fields tagged by pendingActionType, shown a progress dialog, and replayed by onLaunchResultCode
 * once a launch succeeds. Callbacks waiting for results sit in maps keyed by order number,
 * agreement number or call type, and each entry is removed when its answer arrives.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;
import com.vivo.sdkplugin.info.PhoneMasker;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.payment.PayInfoCallback;
import com.vivo.sdkplugin.payment.PaymentListener;
import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.PushManager;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.SdkRegistry;
import com.vivo.unionsdk.state.ActivityStateListener;
import com.vivo.unionsdk.state.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.connection.BaseClient;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.connection.VerifyTask;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.report.ReportUtils;

/**
 * Most state changes happen inside Runnables posted to the main-looper handler, so they run one at
 * a time in posting order. A few methods, such as registerLogin, reportMissOrders and the result
 * callbacks, read or write fields directly on the caller's thread.
 */
public class UnionSdkManager {
    //当前在跳转的type
    // -1 none, 0 account center, 1 pay, 2 pay with mode, 3 recharge, 4 register login, 5 sign pay, 6 miss order handler
    private int pendingActionType = -1;

    /**
     * Copied from the config in init and used as a switch in several places. Values 0 and 1 turn
     * on push lifecycle calls, and values 0 and 2 make requestLogout only reset flags. Values 1
     * and 2 choose how buildPayParams fills the user id, and launchPay turns -1 into token type 1.
     */
    private int appType;

    /**
     * Mode saved by a deferred launchPayWithMode, so that the replay in onLaunchResultCode passes
     * the same value.
     */
    private int payMode;
    /**
     * Holds two entries, width at index 0 and height at index 1. It is filled by setScreenSize, or
     * loaded once from SdkRegistry the first time checkAssistView needs it.
     */
    private int[] screenSize;
    /**
     * Host package captured in init. isCurrentPackage compares contexts against it, so while it is
     * empty checkInit throws.
     */
    private String packageName;

    /**
     * This field and the next four hold the arguments of a registerLogin call made before
     * readiness. onLaunchResultCode replays that call only when registerUsername is non-null.
     */
    private String registerOpenid;
    private String registerUsername;
    /**
     * Application context from init. Null means not initialised: init then accepts a new call,
     * checkInit throws, and methods that test it return early.
     */
    private Context context;
    private String registerExtra1;
    private String registerExtra2;
    /**
     * Set true in init. When it is false and no plugin entry exists for the package,
     * checkAssistView does not show the assist view.
     */
    private boolean startupComplete = true;

    /**
     * Set by registerSecretary. Until then, onSecretaryMessageCount drops incoming counts.
     */
    private boolean secretaryRegistered = false;


    /**
     * Becomes true once initMissOrderHandler runs and false when registerMissOrderHandler sees an
     * unsupported version. While it is false, reportMissOrders and queryMissOrders only log and
     * return.
     */
    private boolean loginReady;

    /**
     * Sign-pay request parked while not ready; the type 5 replay hands it to launchSignPay and
     * then clears it.
     */
    private SignPayInfo signPayInfo;

    /**
     * Pay request parked for pendingActionType 1 or 2; only the type 1 replay clears it
     * afterwards.
     */
    private VivoPayInfo payInfo;

    /**
     * Callback of the parked pay, pay-with-mode or recharge request; the three deferred types
     * share it.
     */
    private VivoPayCallback payCallback;

    /**
     * Holds one listener at a time, replaced by each sendSecretaryCommand. onPaymentStatus feeds
     * it until clearSecretaryListener nulls it.
     */
    private PaymentListener secretaryListener;
    private SecretaryHandler secretaryHandler;
    /**
     * One-shot: onCommunityResult calls it once and clears it, and requestCommunity clears it
     * after an immediate failure.
     */
    private VivoCommunityCallback communityCallback;
    /**
     * Callback of a parked sign-pay request, paired with signPayInfo.
     */
    private SignPayResultCallback signPayCallback;
    /**
     * Latest callback given to sendVibrateCommand. notifyPayInfo forwards to it until
     * clearVibrateListener nulls it.
     */
    private PayInfoCallback vibrateListener;
    /**
     * One-shot: vibrateStatusNotify invokes it with the first status and then nulls it.
     */
    private VibrateStatusCallback vibrateStatusCallback;
    /**
     * One-shot: cleared after a success, a failure or an early version failure in
     * requestRealNameInfo.
     */
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * One-shot: notifyRealNameStatus reports the status, invokes this callback and nulls it.
     */
    private FillRealNameCallback realNameCallback;
    /**
     * Handler given to the MissOrderManager built in initMissOrderHandler.
     */
    private MissOrderEventHandler missOrderHandler;


    /**
     * Created in init with appType; the state listener and onLaunchResultCode drive its
     * foreground, background and shown or hidden calls.
     */
    private PushManager pushManager;

    /**
     * Main-looper handler created in init. post drops work while it is null, so posted actions
     * requested before init are silently ignored.
     */
    private Handler handler;


    /**
     * Recharge request parked for pendingActionType 3.
     */
    private VivoRechargeInfo rechargeInfo;
    /**
     * Connection task whose getState drives readiness in checkInit. State 0 means ready, states 1
     * and 2 are left alone, and any other value triggers a restart.
     */
    private VerifyTask payManager;
    /**
     * Built once by the first successful launch and then reused for every shutdown hook
     * registration.
     */
    private Thread shutdownHookThread = null;
    /**
     * Pay callbacks waiting for a result. They are stored under payInfo.getCallbackKey() or, for
     * recharges, under a generated trans number. Results look them up by cp order number or trans
     * number, depending on isEncrypt.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    /**
     * Sign-pay callbacks keyed by agreement number. A second sign-pay with the same number
     * replaces the earlier callback.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();
    /**
     * Generic callbacks keyed by call type, so only one call per type can wait at a time.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();

    /**
     * Waiting exit callback. It is answered once by requestExit directly, or by onExitConfirmed or
     * onExitCancelled, and then cleared.
     */
    private VivoExitCallback exitCallback;
    /**
     * Created lazily by the first addAccountCallback. Until then, notifyAccountLogin only updates
     * preferences.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;

    /**
     * Only the most recent dialog; showProgress overwrites the reference on each call.
     */
    private ProgressDialog progressDialog;

    /**
     * Copied from the config in init and exposed through isSelfCheckEnabled.
     */
    private boolean selfCheckEnabled = true;

    /**
     * Activity of the parked request, used by the replay both to dismiss the progress dialog and
     * to relaunch.
     */
    private Activity activity;
    /**
     * PayLauncher created in init. It gates pay, account-centre and vibration actions and holds
     * flags that several callbacks reset.
     */
    private PayLauncher secretaryHelper;

    /**
     * Counts the assist-view refreshes done by onServiceRestart; this class only ever increments
     * it.
     */
    private int retryCount;
    /**
     * MissOrderManager created by initMissOrderHandler. The missed-order methods need it before
     * they can forward.
     */
    private MissOrderManager accountManager;

    /**
     * Lazily created singleton; see getInstance.
     */
    private static UnionSdkManager instance;

    private UnionSdkManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance. Later calls
     * return the same object whether or not init has run.
     */
    public synchronized static UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * Listens for package-related broadcasts registered in registerNetworkReceiver and schedules
     * refreshRunnable when one of two actions arrives for one fixed package.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Stays null when the intent carries no data Uri.
            String schemeSpecificPart = null;
            if (data != null) {
                schemeSpecificPart = data.getSchemeSpecificPart();
            }
            String msg = StringCrypto.decodeString(new byte[]{}, 167) + action + StringDecoder.decode(new byte[]{}, 81) + schemeSpecificPart;
            LOG.i(StringCrypto.decodeString(new byte[]{}, 197), msg);
            // Broadcasts without data are ignored here, because equals(null) on a String is false.
            // Broadcasts for any other scheme-specific part are ignored too.
            if (!StringDecoder.decode(new byte[]{}, 16).equals(schemeSpecificPart)) {
                return;
            }
            if (StringDecoder.decode(new byte[]{}, 244).equals(action)) {
                // Removing the runnable before posting it debounces: a burst of matching
                // broadcasts within 500 ms leads to a single refresh, 500 ms after the last one.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500L);
            } else if (StringCrypto.decodeString(new byte[]{}, 37).equals(action)) {
                // Same 500 ms debounce for the second action, sharing the same runnable, so mixed
                // bursts of both actions also collapse into one refresh.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500L);
            }
        }
    };

    /**
     * Must run after init has set context and handler, since the receiver posts through handler.
     * It matches two actions and one data scheme.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 85));
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Restarts the verify task and resets PayLauncher flags. It runs on the main handler after the
     * receiver's debounce.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            payManager.start();
            if (secretaryHelper != null) {
                secretaryHelper.resetFlags();
            }
        }
    };

    /**
     * Sends one report event for each pay attempt that PayLauncher allowed, before the jump
     * command is built.
     */
    private void reportPayStart() {
        ReportUtils.reportEvent(context, StringCrypto.decodeString(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 213));
    }

    /**
     * Sends the handler registration command, then builds a new MissOrderManager around
     * missOrderHandler and opens the loginReady gate. Each call replaces any earlier manager. It
     * relies on context being set.
     */
    private void initMissOrderHandler() {
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new MissOrderHandlerCommand());
        accountManager = new MissOrderManager(context, missOrderHandler);
        loginReady = true;
    }

    /**
     * Sends the registration command and marks the secretary as registered, so that message counts
     * start being passed to secretaryHandler.
     */
    private void registerSecretary() {
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new RegisterSecretaryCommand());
        secretaryRegistered = true;
    }

    /**
     * Registers two listeners, both once from init. One is an activity-state listener that drives
     * the assist view, push lifecycle and background logout. The other is a configuration listener
     * that forwards changes only when the service is ready.
     */
    private void registerCallbacks() {
        // state 4 shows the assist view, 5 and 7 hide it, 6 requests a logout after a short delay
        ActivityStateManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                // On state 4, push is told about a foreground transition only when it currently
                // thinks it is in the background, so repeated 4 states do not repeat that call.
                if (state == 4) {
                    if ((appType == 0 || appType == 1) && pushManager.isInBackground()) {
                        pushManager.onEnterForeground();
                    }
                    checkAssistView(StringDecoder.decode(new byte[]{}, 60));
                    if (appType == 0) {
                        pushManager.onActivityShown();
                    }
                } else if (state == 5) {
                    // The 200 ms is placed in the hide command as its delay. hideAssistViewDelayed
                    // checks the state at call time and skips the hide if it is already back to 4.
                    hideAssistViewDelayed(200L, StringCrypto.decodeString(new byte[]{}, 233));
                    if (appType == 0) {
                        pushManager.onActivityHidden();
                    }
                } else if (state == 6) {
                    // Waiting 200 ms and then rechecking the state means a brief 6 that changes
                    // within that window causes neither a logout nor a background transition.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityStateManager.getInstance().getState() == 6) {
                                requestLogout(20001);
                                // Background is announced only if push is not already in the
                                // background, mirroring the foreground check for state 4.
                                if ((appType == 0 || appType == 1) && !pushManager.isInBackground()) {
                                    pushManager.onEnterBackground();
                                }
                            }
                        }
                    }, 200L);
                } else if (state == 7) {
                    // State 7 hides with no delay, unlike the 200 ms used for state 5.
                    hideAssistViewDelayed(0L, StringDecoder.decode(new byte[]{}, 20));
                    if (appType == 0) {
                        pushManager.onActivityHidden();
                    }
                }
            }
        });
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // checkInit(false) shows no toast, so configuration changes that happen before
                // readiness are not forwarded and nothing tells the user.
                if (checkInit(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    /**
     * Called when the remote service restarts. Every pay still waiting for a result is answered
     * with code -100 and dropped. The assist view is then re-checked when an activity is current
     * and the client is a PluginServiceClient that is not below 620, at most five times over the
     * instance's life.
     */
    public void onServiceRestart() {
        // Whether a current activity is known decides whether the assist-view refresh below is
        // attempted.
        boolean resume = getCurrentActivity() != null;
        String msg = StringDecoder.decode(new byte[]{}, 247) + resume;
        LOG.i(StringDecoder.decode(new byte[]{}, 24), msg);
        try {
            for (Map.Entry<String, VivoPayCallback> stringVivoPayCallbackEntry : payCallbacks.entrySet()) {
                String key = stringVivoPayCallbackEntry.getKey();
                VivoPayCallback payCallback = stringVivoPayCallbackEntry.getValue();
                // Only the map key survives for these entries, so the result info carries it as
                // its trans number.
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), payCallback);
            }
            // The map is cleared after the loop rather than inside it, because removing from a
            // HashMap while iterating its entry set throws ConcurrentModificationException.
            payCallbacks.clear();
            BaseClient task = payManager.getTask();
            if (task instanceof PluginServiceClient && resume && !((PluginServiceClient) task).isBelow620()) {
                // Since retryCount is never lowered here, restarts after the fifth refresh skip
                // this step.
                if (retryCount < 5) {
                    retryCount++;
                    LOG.d(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 124));
                    checkAssistView(StringDecoder.decode(new byte[]{}, 110));
                }
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 104), StringCrypto.decodeString(new byte[]{}, 23) + e);
        }
    }

    /**
     * After this call, init accepts a fresh call, while checkInit and every method that relies on
     * it throw IllegalArgumentException. Methods that test context for null return early.
     */
    public void clearContext() {
        this.context = null;
    }

    /**
     * Removing a key that is absent, including null, leaves the HashMap unchanged.
     */
    private void removePayCallback(String orderNumber) {
        LOG.d(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 117) + orderNumber);
        payCallbacks.remove(orderNumber);
    }

    /**
     * The work is posted to the main handler. When not ready, isReady shows a toast and nothing is
     * sent; without order ability, the command is blocked with a warning.
     */
    public void cancelVibrate() {
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (!secretaryHelper.hasOrderAbility()) {
                        LOG.w(StringCrypto.decodeString(new byte[]{}, 7), StringCrypto.decodeString(new byte[]{}, 88));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * One-shot: the callback is cleared after its first status, so a late or repeated answer is
     * dropped. queryVibrateStatus also calls this locally with 1 for not ready and 2 for no order
     * ability.
     */
    public void vibrateStatusNotify(int status) {
        if (vibrateStatusCallback != null) {
            vibrateStatusCallback.onReceivedVibrateStatus(status);
            vibrateStatusCallback = null;
        }
    }

    /**
     * Follows the same gating as cancelVibrate; the effect id is passed unchanged into the
     * command.
     */
    public void vibrateEffect(final int effectId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (!secretaryHelper.hasOrderAbility()) {
                        LOG.w(StringCrypto.decodeString(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 38));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Gated on pay ability rather than the order ability that the vibration methods check.
     */
    public void showCoolLight(final int level) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (!secretaryHelper.hasPayAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 231), StringCrypto.decodeString(new byte[]{}, 120));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Status 0 or 1 reaches every account callback as a logout carrying that status. Any other
     * status only resets PayLauncher flags. In every case the assist view is then hidden at once,
     * which needs context set and passes through checkInit(false).
     */
    public void onAccountStatus(int status) {
        LOG.i(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 50) + status);
        if (status == 0 || status == 1) {
            notifyAccountLogin(2, null, status);
        } else if (secretaryHelper != null) {
            secretaryHelper.resetFlags();
        }
        hideAssistView(context.getPackageName(), 0L, StringCrypto.decodeString(new byte[]{}, 128));
    }


    /**
     * Passes the value through only when a handler has been registered; otherwise it is dropped.
     */
    public void onSecretaryEnable(boolean enable, int cause) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, cause);
        }
    }

    /**
     * Acts only when a real-name callback is waiting. Boolean.parseBoolean turns "true" in any
     * letter case into status 1, while null, "false" or any other text gives status 2.
     */
    public void onRealNameResult(String uid, String result) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 32), StringCrypto.decodeString(new byte[]{}, 93) + uid + StringDecoder.decode(new byte[]{}, 87) + result);
        if (realNameCallback != null) {
            if (result != null) {
                if (Boolean.parseBoolean(result)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * The lookup key is the cp order number when isEncrypt is true and the trans number otherwise.
     * It has to match the key the callback was stored under, or notifyPayResult finds no callback
     * and returns. The entry is removed in either case.
     */
    public void onPayCancel(OrderResultInfo orderInfo, boolean requestPhoneNum, boolean isEncrypt) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 120) + orderInfo.toString() + StringDecoder.decode(new byte[]{}, 56) + requestPhoneNum);
        String cpOrderNumber;
        if (isEncrypt) {
            cpOrderNumber = orderInfo.getCpOrderNumber();
        } else {
            cpOrderNumber = orderInfo.getTransNo();
        }
        notifyPayResult(-1, orderInfo, payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * Instance-side helper used by the static getAppType when the context belongs to this package.
     */
    private int getAppType() {
        return appType;
    }


    /**
     * The handler is stored before the checks so that refusals reach it: cause 1 when the service
     * is not ready, and cause 2 when PayLauncher reports no withhold ability. Only when both
     * checks pass is the registration command sent. A null handler throws RuntimeException, and a
     * null context set in init makes checkInit throw.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 222));
        }
        secretaryHandler = handler;
        if (checkInit(false)) {
            if (!secretaryHelper.hasWithholdAbility()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
            return;
        }
        registerSecretary();
    }


    /**
     * A null context returns at once without any callback. Once ready, a client whose version code
     * is 640 or lower gets an immediate fixed result with an empty third argument; for example,
     * 640 gets that reply while 641 sends the command. Otherwise the callback waits under type
     * until onCallbackResult.
     */
    public void callVivoUnionWithContext(final Context context, final String type, final String method, final VivoCallback callback) {
        LOG.d(StringDecoder.decode(new byte[]{}, 84), StringCrypto.decodeString(new byte[]{}, 142) + type);
        if (context == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 196)) <= 640) {
                        callback.onCallbackResult(type, StringCrypto.decodeString(new byte[]{}, 138), "");
                        return;
                    }
                    callbacks.put(type, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(type, method);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * One-shot per type: the entry is removed even when no callback was stored, so a repeated
     * answer for the same type is dropped.
     */
    public void onCallbackResult(String type, String result, String otherParams) {
        VivoCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onCallbackResult(type, result, otherParams);
        }
        callbacks.remove(type);
    }

    /**
     * A null activity returns without a callback. Version codes from 1 to 639 fail at once; 640
     * and above, and also 0 or negative codes, send the query. For example, 600 fails immediately
     * and 700 sends.
     */
    public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback info) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    // Stored before the version check so that the early failure below is delivered
                    // to it and then cleared.
                    realNameInfoCallback = info;
                    int appVersionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 50));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new GetRealNameInfoCommand());
                    }
                }
            }
        });
    }

    /**
     * An age of -1 marks a failed lookup; any other age counts as success and is passed on with
     * the real-name flag. The callback is cleared after either outcome.
     */
    public void onRealNameInfo(boolean isRealNamed, int age) {
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(isRealNamed, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * The version check comes first, so an unsupported version returns with loginReady false even
     * when the context or handler is null. Only after it do a null context or a null handler throw
     * RuntimeException.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!secretaryHelper.isSupportedVersion(context)) {
            //秘书版本检测
            ReportUtils.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 112));
            // Closing the gate makes the missed-order reports and queries refuse until a later
            // successful initMissOrderHandler.
            loginReady = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 252), StringCrypto.decodeString(new byte[]{}, 57));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 46));
        }
        if (handler == null) {
            throw new RuntimeException(StringCrypto.decodeString(new byte[]{}, 35));
        }
        // isReady may show a not-ready toast. When ready, an existing handler is kept and the new
        // one is ignored. When not ready, the new handler replaces the old one and initialisation
        // waits for onLaunchResultCode.
        if (isReady()) {
            pendingActionType = -1;
            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            initMissOrderHandler();
        } else {
            pendingActionType = 6;
            missOrderHandler = handler;
            LOG.i(StringCrypto.decodeString(new byte[]{}, 216), StringCrypto.decodeString(new byte[]{}, 170));
        }
    }

    /**
     * A null activity returns at once. When not ready, the activity is parked as type 0 behind a
     * progress dialog, and the replay calls this method again.
     */
    public void showAccountCenter(final Activity activity) {

        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    // Channel info is read again on each successful call, before PayLauncher
                    // decides whether the page may open.
                    ChannelInfoManager.getInstance().readChannelInfo();
                    pendingActionType = -1;
                    // When PayLauncher refuses, nothing is sent, and there is no callback for this
                    // action to notify.
                    if (secretaryHelper.launchPay(activity, appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        String data = String.valueOf(false);
                        params.put(StringDecoder.decode(new byte[]{}, 138), data);
                        String centerParam = SdkRegistry.getInstance(context).getAccountCenterParam();
                        params.put(StringDecoder.decode(new byte[]{}, 12), centerParam);
                        // A true flag stored in LocalStore under the host package name adds a
                        // third parameter set to true.
                        if (LocalStore.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 178));
                            String valueO6 = String.valueOf(true);
                            params.put(StringDecoder.decode(new byte[]{}, 153), valueO6);
                        }
                        ReportUtils.reportEvent(context, StringCrypto.decodeString(new byte[]{}, 135));
                        // Jump type 2 is the account page; the parameters travel with the command
                        // to the service.
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    pendingActionType = 0;
                    UnionSdkManager.this.activity = activity;
                    showProgress(activity);
                    LOG.i(StringCrypto.decodeString(new byte[]{}, 67), StringCrypto.decodeString(new byte[]{}, 50));
                }
            }
        });
    }

    /**
     * This is checkInit with a toast. Posted actions call it on the main thread, so the toast
     * appears there.
     */
    private boolean isReady() {
        return checkInit(true);
    }

    /**
     * A null context returns at once. The role info is sent only once the service is ready;
     * otherwise isReady shows a toast and the info is dropped, not parked.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }


    /**
     * Refuses an empty or null list and anything before initMissOrderHandler has opened the gate.
     * The completed orders are sent later on the main handler, while the joined ids are reported
     * right away.
     */
    public void reportMissOrders(final List<String> orderNumbers) {
        if (orderNumbers == null || orderNumbers.isEmpty()) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 183));
            return;
        }
        if (!loginReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 74));
            return;
        }
        if (accountManager == null) {
            throw new RuntimeException(StringCrypto.decodeString(new byte[]{}, 80));
        }
        // The send runs later on the main handler. The pending check and the report below run now,
        // on the caller's thread.
        post(new Runnable() {
            @Override
            public void run() {
                accountManager.sendCompleteOrders(orderNumbers);
            }
        });
        // Joins the numbers with a separator between entries but not after the last one; for
        // example, three numbers give two separators.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < orderNumbers.size(); i++) {
            ids.append(orderNumbers.get(i));
            if (i < orderNumbers.size() - 1) {
                ids.append(StringCrypto.decodeString(new byte[]{}, 90));
            }
        }
        // When called on the main thread, this runs before the posted send can start, so it
        // reflects the orders as they were at the time of the call.
        boolean pending = accountManager.hasPendingOrder(orderNumbers);
        if (!TextUtils.isEmpty(ids.toString())) {
            // The event's second value depends on whether any of the listed orders is still
            // pending.
            ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 188), pending ? StringDecoder.decode(new byte[]{}, 11) : StringDecoder.decode(new byte[]{}, 163), ids.toString());
        }
    }

    /**
     * Uses the same loginReady and manager checks as reportMissOrders. The query runs later on the
     * main handler, while the report event is sent immediately.
     */
    public void queryMissOrders(final String orderNumber) {
        if (!loginReady) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 81));
            return;
        }
        if (accountManager == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 175));
        }
        post(new Runnable() {
            @Override
            public void run() {
                accountManager.queryOrders();
            }
        });
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 170));
    }


    /**
     * Calls made before a MissOrderManager exists are dropped without any error.
     */
    public void handleMissOrders(String orderNumber) {
        if (accountManager != null) {
            accountManager.handleOrders(orderNumber);
        }
    }

    /**
     * After this, onPaymentStatus has no listener and does nothing until the next
     * sendSecretaryCommand.
     */
    public void clearSecretaryListener() {
        secretaryListener = null;
    }

    /**
     * After this, notifyPayInfo does nothing until the next sendVibrateCommand.
     */
    public void clearVibrateListener() {
        vibrateListener = null;
    }

    /**
     * The callback is stored before the checks so that the local answers reach it: 1 when not
     * ready, 2 without order ability. Otherwise the answer arrives through vibrateStatusNotify. A
     * second query before an answer replaces the first callback.
     */
    public void queryVibrateStatus(final VibrateStatusCallback statusCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = statusCallback;
                if (!isReady()) {
                    vibrateStatusNotify(1);
                    return;
                }
                if (!secretaryHelper.hasOrderAbility()) {
                    vibrateStatusNotify(2);
                    return;
                }
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new QueryVibrateEnableStatusCommand());
            }
        });

    }

    /**
     * Keeps only the latest callback, then hands the command to AuthManager under the given game
     * id.
     */
    public void sendVibrateCommand(BaseCommand command, PayInfoCallback callback, String gameId) {
        vibrateListener = callback;
        AuthManager.getInstance().sendCommand(gameId, command);
    }

    /**
     * Same pattern as sendVibrateCommand, but for the payment-status listener.
     */
    public void sendSecretaryCommand(BaseCommand command, PaymentListener listener, String gameId) {
        secretaryListener = listener;
        AuthManager.getInstance().sendCommand(gameId, command);

    }

    /**
     * A missing info or an empty cp order number fails with -1 before anything is posted.
     * notifyPayResult then returns silently if the built result info or the callback is null.
     * Valid info is marked as pushed by the SDK and passed to launchPay.
     */
    public void startCpOrderPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {

        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        } else {
            info.setPushBySdk(true);
            launchPay(activity, info, callback);
        }
    }

    /**
     * Unlike most actions, a not-ready state shows no toast here because checkInit(false) is used.
     * The method also returns silently without withhold ability. It sends to the packageName
     * captured in init.
     */
    public void showSecretary() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!checkInit(false)) {
                    return;
                }
                if (!secretaryHelper.hasWithholdAbility()) {
                    return;
                }
                ShowSecretaryCommand command = new ShowSecretaryCommand();
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            }
        });
    }

    /**
     * Needs a non-empty agreement number here and, through startCpOrderPay, a non-empty cp order
     * number as well. Setting the withhold flag makes launchPay choose jump type 45.
     */
    public void startWithholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setWithHoldPay(true);
            startCpOrderPay(activity, payInfo, callback);
        }
    }


    /**
     * Null callbacks are ignored. The add runs later on the main handler, so a notice issued
     * before it runs misses this callback. The set removes duplicates using equals and hashCode.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback accountCallback) {
        if (accountCallback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<VivoAccountCallback>();
                }
                accountCallbacks.add(accountCallback);
            }
        });
    }

    /**
     * One-shot: the first result is delivered and the callback is cleared, so later results are
     * dropped.
     */
    public void onCommunityResult(boolean isSucc, String url, String cookie) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(isSucc, url, cookie);
            communityCallback = null;
        }
    }

    /**
     * A null context returns at once. Only a PluginServiceClient below 620 fails immediately with
     * false and null values; any other task type gets the command, and the answer arrives through
     * onCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback communityCallback) {
        if (context == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    UnionSdkManager.this.communityCallback = communityCallback;
                    BaseClient task = payManager.getTask();
                    if (task instanceof PluginServiceClient && ((PluginServiceClient) task).isBelow620()) {
                        UnionSdkManager.this.communityCallback.onCommunityResult(false, null, null);
                        UnionSdkManager.this.communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Does not wait for readiness. With a PluginServiceClient of at least 600, it opens the exit
     * page with jump type 31, and the answer arrives through onExitConfirmed or onExitCancelled.
     * An older client or any other task type confirms the exit at once.
     */
    public void requestExit(final Activity activity, final VivoExitCallback exitCallback) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.exitCallback = exitCallback;
                BaseClient task = payManager.getTask();
                if (task instanceof PluginServiceClient) {
                    if (((PluginServiceClient) task).isBelow600()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    UnionSdkManager.this.exitCallback.onExitConfirm();
                    UnionSdkManager.this.exitCallback = null;
                }
            }
        });

    }

    /**
     * Logout with flag 20000 is requested only when an exit callback is waiting, and it happens
     * before that callback hears the confirmation. PayLauncher flags are reset in every case.
     */
    public void onExitConfirmed(String noNeedLogout) {
        LOG.d(StringDecoder.decode(new byte[]{}, 117), StringCrypto.decodeString(new byte[]{}, 64) + noNeedLogout);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (secretaryHelper != null) {
            secretaryHelper.resetFlags();
        }
    }

    /**
     * A cancel with no waiting callback does nothing; otherwise the callback hears it once and is
     * cleared.
     */
    public void onExitCancelled(String noNeedLogout) {
        LOG.d(StringDecoder.decode(new byte[]{}, 0), StringCrypto.decodeString(new byte[]{}, 135) + noNeedLogout);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * Reads through LocalStore with the stored context, so it depends on init having set one.
     */
    public String getAccountKey() {
        return LocalStore.getInstance(context).getAccountKey();
    }

    /**
     * Goes through checkAssistView, which shows the view only in state 4 and when the readiness
     * and version conditions allow it.
     */
    public void refreshAssistView() {
        checkAssistView(StringDecoder.decode(new byte[]{}, 103));
    }

    /**
     * Also goes through checkAssistView's show path; only the flag passed along differs from
     * refreshAssistView.
     */
    public void pauseAssistView() {
        checkAssistView(StringDecoder.decode(new byte[]{}, 48));
    }

    /**
     * Sends the show command only when checkInit(false) reports ready. Size, full-screen mode and
     * flag pass through unchanged.
     */
    private void showAssistView(String packageName, int width, int height, boolean fullScreen, String flag) {
        if (checkInit(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(width, height, fullScreen, flag);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * Sends the hide command only when checkInit(false) reports ready; the delay travels inside
     * the command.
     */
    private void hideAssistView(String packageName, long delay, String flag) {
        if (checkInit(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, flag);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * Schedules nothing itself: the delay goes into the command, and the state check happens at
     * call time, so a state already back to 4 skips the hide.
     */
    private void hideAssistViewDelayed(long delay, String flag) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 158) + flag);
        if (context != null && ActivityStateManager.getInstance().getState() != 4) {
            hideAssistView(context.getPackageName(), delay, flag);
        }
    }

    /**
     * Shows the view only when the activity state is 4. Without a plugin entry, it also needs a
     * version code of at least 1500 and startupComplete true. For example, no entry with version
     * 1400 returns early; no entry with version 1600 and a completed startup goes on.
     */
    private void checkAssistView(String flag) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 11), StringCrypto.decodeString(new byte[]{}, 85));
        if (context == null) {
            return;
        }
        boolean available = PluginRegistry.getInstance().findEntry(context.getPackageName()) != null;
        boolean shouldHide = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 52)) < 1500;
        if (!available && (shouldHide || !startupComplete)) {
            String msg = StringCrypto.decodeString(new byte[]{}, 168) + available + StringDecoder.decode(new byte[]{}, 209) + shouldHide + StringDecoder.decode(new byte[]{}, 83) + startupComplete;
            LOG.i(StringCrypto.decodeString(new byte[]{}, 20), msg);
            return;
        }
        if (ActivityStateManager.getInstance().getState() != 4) {
            return;
        }
        // Loaded from SdkRegistry once. setScreenSize refreshes both the cache and the stored
        // value.
        if (screenSize == null) {
            screenSize = SdkRegistry.getInstance(context).getScreenSize();
        }
        Activity current = getCurrentActivity();
        // Treated as full screen when no current activity is known.
        boolean fullScreen = current == null ? true : Helpers.isFullScreen(current);
        showAssistView(context.getPackageName(), screenSize[0], screenSize[1], fullScreen, flag);
    }

    /**
     * Builds a new non-cancelable dialog on each call, replacing the reference to any earlier one.
     * After 3000 ms it dismisses the dialog and shows a toast if the verify task is still not in
     * state 0.
     */
    private void showProgress(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 125)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgress(activity);
                if (payManager != null && payManager.getState() != 0) {
                    Toast.makeText(context, ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 0)), Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000L);
    }

    /**
     * Skipped when the activity is null or finishing, so a dialog whose activity has gone is not
     * touched. Only the latest dialog reference is dismissed.
     */
    private void dismissProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * For appType 0 or 2 this only resets PayLauncher flags. Otherwise it sends a logout command
     * unless the client version code is below 1500 with no plugin entry. For example, 1400 with no
     * entry sends nothing, 1400 with an entry sends, and 1600 always sends.
     */
    public void requestLogout(int flag) {
        if (appType == 0 || appType == 2) {
            if (secretaryHelper != null) {
                secretaryHelper.resetFlags();
            }
            return;
        }
        if (context == null) {
            return;
        }
        boolean pluginVisible = PluginRegistry.getInstance().findEntry(context.getPackageName()) != null;
        LOG.i(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 251) + flag + StringDecoder.decode(new byte[]{}, 197) + pluginVisible);
        if (1500 > Helpers.getAppVersionCode(context, StringCrypto.decodeString(new byte[]{}, 202)) && !pluginVisible) {
            return;
        }
        ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
        command.setCommandParams(flag);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }


    /**
     * Flag 20002 marks the logout that follows a cancelled login, next to 20000 for exit and 20001
     * for backgrounding.
     */
    public void onLoginCancelled() {
        requestLogout(20002);
    }

    /**
     * Cause 1 takes the notifyAccountLogin branch that tells every account callback the login was
     * cancelled, and it writes false to the stored login preference.
     */
    public void onAccountChanged(String packageName) {
        LOG.i(StringCrypto.decodeString(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 68));
        notifyAccountLogin(1, null, -1);
        ReportUtils.reportEvent(context, StringCrypto.decodeString(new byte[]{}, 22));
    }

    public void onTokenRefresh(String token) {

    }

    /**
     * Counts that arrive before registerSecretary has run are logged and dropped.
     */
    public void onSecretaryMessageCount(int count) {
        if (!secretaryRegistered) {
            LOG.e(StringDecoder.decode(new byte[]{}, 168), StringCrypto.decodeString(new byte[]{}, 121));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Plain pay follows the same path as startCpOrderPay, including the cp order number check.
     */
    public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        startCpOrderPay(activity, info, callback);
    }

    /**
     * Applies the same check as startCpOrderPay, then uses the mode-aware launcher so that payMode
     * travels with the request.
     */
    public void startPayWithMode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payMode) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        } else {
            info.setPushBySdk(true);
            launchPayWithMode(activity, info, callback, payMode);
        }
    }

    /**
     * Success is always reported as code 0. The callback is found by cp order number or trans
     * number depending on isEncrypt, and removed afterwards.
     */
    public void onPayResult(OrderResultInfo result, boolean isEncrypt) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 228), StringCrypto.decodeString(new byte[]{}, 1) + result.toString());
        String cpOrderNumber;
        if (isEncrypt) {
            cpOrderNumber = result.getCpOrderNumber();
        } else {
            cpOrderNumber = result.getTransNo();
        }
        notifyPayResult(0, result, payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * An empty or non-numeric code becomes -100; for example, "abc" gives -100 and "6000" gives
     * 6000. The entry is removed even when no callback was found.
     */
    public void onPayResultCode(OrderResultInfo result, String code, boolean isEncrypt) {
        LOG.d(StringDecoder.decode(new byte[]{}, 216), StringCrypto.decodeString(new byte[]{}, 71) + result.toString() + StringDecoder.decode(new byte[]{}, 160) + code);
        String cpOrderNumber;
        if (isEncrypt) {
            cpOrderNumber = result.getCpOrderNumber();
        } else {
            cpOrderNumber = result.getTransNo();
        }
        VivoPayCallback payCallback = payCallbacks.get(cpOrderNumber);
        if (payCallback != null) {
            int payResultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    payResultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 197), e.toString());
            }
            notifyPayResult(payResultCode, result, payCallback);
        }
        removePayCallback(cpOrderNumber);
    }

    /**
     * Silently returns for a null info or activity. When ready, PayLauncher must allow the pay
     * before the callback is stored and a jump type chosen: 27 or 39 without ext uid or access
     * openid, and 40 otherwise. When not ready, everything including the mode is parked as type 2.
     */
    public void launchPayWithMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payMode) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingActionType = -1;
                    // True when the info carries an ext uid; PayLauncher receives it along with
                    // the mode and app type.
                    boolean isMigu = !TextUtils.isEmpty(payInfo.getExtUid());
                    // When the info has a second number and the activity check fails, the request
                    // ends without notifying or storing the callback.
                    if (payInfo.hasSecondNum() && !secretaryHelper.checkPayActivity(activity)) {
                        return;
                    }
                    if (secretaryHelper.jumpToClientForPay(activity, payInfo, callback, payMode, appType, isMigu)) {
                        reportPayStart();
                        // The callback is stored before the command is built, so that a failure
                        // below can be reported and the entry removed again.
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand pay = null;
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            // Below client version 1500 the older jump type 27 is used and the
                            // info is unit-converted first. Because the conversion runs before
                            // toMapParams, whatever it changes is carried in the params.
                            if (Helpers.getAppVersionCode(context, StringCrypto.decodeString(new byte[]{}, 108)) < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> params = payInfo.toMapParams();
                                String payModeValue = String.valueOf(payMode);
                                params.put(StringCrypto.decodeString(new byte[]{}, 181), payModeValue);
                                BaseClient task = payManager.getTask();
                                // Below 1500 the jump needs a PluginServiceClient. With any other
                                // task type, pay stays null and the request fails below with -1.
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerWithType(0);
                                    pay = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = payInfo.toMapParams();
                                String payModeValue = String.valueOf(payMode);
                                params.put(StringCrypto.decodeString(new byte[]{}, 41), payModeValue);
                                pay = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            BaseClient task = payManager.getTask();
                            Map<String, String> params = buildPayParams(payInfo);
                            String payModeValue = String.valueOf(payMode);
                            params.put(StringDecoder.decode(new byte[]{}, 67), payModeValue);
                            // The ext-uid path likewise builds jump type 40 only for a
                            // PluginServiceClient.
                            if (task instanceof PluginServiceClient) {
                                pay = new JumpCommand(activity, 40, params);
                            }
                        }
                        logPayInfo(payInfo);
                        // No command means the callback hears -1 and its entry is removed, so
                        // later results for this order find nothing.
                        if (pay == null) {
                            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                            removePayCallback(payInfo.getCallbackKey());
                            return;
                        }
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), pay);
                        ReportUtils.reportPayInfo(activity, payInfo);
                    }

                } else {
                    // The parked fields are shared with launchPay; the replay for type 2 passes
                    // them on but does not clear them.
                    pendingActionType = 2;
                    UnionSdkManager.this.activity = activity;
                    UnionSdkManager.this.payInfo = payInfo;
                    UnionSdkManager.this.payCallback = callback;
                    UnionSdkManager.this.payMode = payMode;
                    showProgress(activity);
                }
            }
        });

    }

    /**
     * Silently returns for a null info or activity. When ready, PayLauncher must allow the pay
     * before the callback is stored and a jump type chosen: 45 for withhold, 27 or 39 without ext
     * uid or access openid, and 3 otherwise. When not ready, the request is parked as type 1.
     */
    public void launchPay(final Activity actity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (actity == null) {
            return;
        }
        // Runs on the caller's thread before posting, so for appType 2 the plugin package is set
        // even when the request is then parked.
        if (appType == 2) {
            PluginRegistry.getInstance().setPluginPackage(payInfo.getExtUid());
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingActionType = -1;
                    if (payInfo.hasSecondNum() && !secretaryHelper.checkPayActivity(actity)) {
                        return;
                    }
                    if (secretaryHelper.startPay(actity, payInfo, callback, appType)) {
                        reportPayStart();
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand command = null;

                        int appVersionCodeO4 = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 208));
                        // Withhold is checked first, so a withhold pay always uses jump type 45
                        // whatever its ids or the client version.
                        if (payInfo.isWithHoldPay()) {
                            command = new JumpCommand(actity, 45, buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            // Version codes below 1500 take jump type 27 after unit conversion and
                            // only with a PluginServiceClient; 1500 and above use 39 directly.
                            if (appVersionCodeO4 < 1500) {
                                payInfo.unitConvert();
                                BaseClient task = payManager.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerWithType(0);
                                    command = new JumpCommand(actity, 27, payInfo.toMapParams());
                                }
                            } else {
                                command = new JumpCommand(actity, 39, payInfo.toMapParams());
                            }
                        } else {
                            // Below 1500, the client is registered with a token type before jump
                            // type 3; from 1500 on, that registration is skipped.
                            if (appVersionCodeO4 < 1500) {
                                int appTokenType = 1;
                                // appType -1 becomes token type 1, and any other value is used as
                                // it is.
                                if (appType != -1) {
                                    appTokenType = appType;
                                }
                                BaseClient task = payManager.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerWithType(appTokenType);
                                }
                            }
                            Map<String, String> params = buildPayParams(payInfo);
                            command = new JumpCommand(actity, 3, params);
                        }
                        logPayInfo(payInfo);
                        // Reached only on the older-version path with a non-plugin client. The
                        // stored callback hears -1 and is removed.
                        if (command == null) {
                            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                            removePayCallback(payInfo.getCallbackKey());
                            return;
                        }
                        CommandClient.getInstance().sendCommandToServer(actity.getPackageName(), command);
                        ReportUtils.reportPayInfo(actity, payInfo);
                    }
                } else {
                    pendingActionType = 1;
                    UnionSdkManager.this.activity = actity;
                    UnionSdkManager.this.payInfo = payInfo;
                    UnionSdkManager.this.payCallback = callback;
                    showProgress(actity);
                }
            }
        });
    }

    /**
     * For appType 1, the uid, ext uid and token are copied from the plugin entry, and its open id
     * becomes the ext openid parameter. For appType 2, the ext uid is also used as the uid. Any
     * other app type logs and leaves the info unchanged. In the cases without an entry, the ext
     * openid value put in the map is null.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String extOpenid = null;
        if (appType == 1) {
            PluginInfo entry = PluginRegistry.getInstance().findEntry(packageName);
            if (entry != null) {
                extOpenid = entry.getOpenId();
                payInfo.setUid(entry.getUid());
                payInfo.setExtUid(entry.getOpenId());
                payInfo.setToken(entry.getToken());
            }
        } else if (appType == 2) {
            // appType 2 puts no ext openid into the params, so extOpenid stays null there.
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 158));
        }
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringCrypto.decodeString(new byte[]{}, 123), extOpenid);
        return params;
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 133) + payInfo);
    }

    /**
     * Does nothing before init or when the task is already in state 0; otherwise it starts the
     * verify task again.
     */
    public void startVerify() {
        if (payManager != null) {
            if (payManager.getState() == 0) {
                LOG.d(StringCrypto.decodeString(new byte[]{}, 194), StringCrypto.decodeString(new byte[]{}, 72));
                return;
            }
            payManager.start();
        }
    }

    /**
     * Reflects the config given to init; it stays true until then.
     */
    public boolean isSelfCheckEnabled() {
        return selfCheckEnabled;
    }

    /**
     * Called with the launch result code. A zero code sets up the command channel, restores the
     * saved login, registers a shutdown hook that hides the assist view, and replays any action
     * parked by pendingActionType.
     */
    public void onLaunchResultCode(int retCode) {
        // The log line calls the static getAppType with the stored context, which resolves to this
        // instance's appType.
        String msg = StringDecoder.decode(new byte[]{}, 128) + retCode + StringCrypto.decodeString(new byte[]{}, 96) + String.valueOf(payManager.getTask()) + StringDecoder.decode(new byte[]{}, 210) + (context == null ? null : getAppType(context, context.getPackageName())) + StringCrypto.decodeString(new byte[]{}, 193) + "4771" + StringCrypto.decodeString(new byte[]{}, 61) + StringCrypto.decodeString(new byte[]{}, 22) + StringCrypto.decodeString(new byte[]{}, 68) + (context == null ? null : context.getPackageName());
        LOG.i(StringCrypto.decodeString(new byte[]{}, 95), msg);

        // While SdkInitializer is disabled, the code is only recorded through setRetryCount and
        // nothing else happens.
        if (!SdkInitializer.getInstance().isEnabled()) {
            LOG.i(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 162));
            SdkInitializer.getInstance().setRetryCount(retCode);
            return;
        }
        // Only code 0 continues; any other code leaves parked actions and their progress dialogs
        // for showProgress's timeout.
        if (retCode != 0) {
            return;
        }
        if (context == null) {
            return;
        }
        // The registry and CommandClient are initialised and pointed at the current client task
        // before any command is sent.
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(payManager.getTask());

        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelInfoManager.getInstance().getChannel(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCommand);

        // The reconnect command is sent after the launch command.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
        // A saved entry for this package makes the service restore that login state.
        PluginInfo info = PluginRegistry.getInstance().findEntry(context.getPackageName());
        if (info != null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 30) + info.getOpenId());
            RestoreLoginStateCommand loginCommand = new RestoreLoginStateCommand();
            loginCommand.setCommandPrams(info);
            // For a sub-account, the parent entry's parameters are added when the registry still
            // holds that parent; a missing parent is skipped.
            if (info.isSubAccount()) {
                PluginInfo parentInfo = PluginRegistry.getInstance().getEntry(info.getParentId());
                if (parentInfo != null) {
                    LOG.d(StringCrypto.decodeString(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 188) + parentInfo.getOpenId());
                    loginCommand.addParentParam(parentInfo);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), loginCommand);
        }
        // PayLauncher is told the activity resumed on each successful launch.
        secretaryHelper.onActivityResumed();
        ReportUtils.clearCookies(context);
        // Only appType 0 and 1 drive push, matching the state listener.
        if (appType == 0 || appType == 1) {
            pushManager.onLaunched();
        }
        // The hook thread is built once and reused. Runtime.addShutdownHook rejects a thread that
        // is already registered with IllegalArgumentException, which the catch below logs on each
        // launch after the first.
        if (shutdownHookThread == null) {
            shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 112), StringCrypto.decodeString(new byte[]{}, 108));
                    // The hook hides the assist view for the packageName captured in init, with no
                    // delay.
                    hideAssistView(packageName, 0L, StringDecoder.decode(new byte[]{}, 6));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 84), e);
        }
        // Re-checked once the channel exists, so the view can show if the activity is already in
        // state 4.
        checkAssistView(StringDecoder.decode(new byte[]{}, 93));
        // resume the action requested before the service was ready
        if (pendingActionType == 0) {
            // Each branch first dismisses the progress dialog opened when the action was parked.
            dismissProgress(activity);
            if (activity != null) {
                // showAccountCenter posts again and re-parks itself if the service is somehow
                // still not ready.
                showAccountCenter(activity);
            }
        } else if (pendingActionType == 1) {
            dismissProgress(activity);
            // launchPay captured its arguments when it was called, so clearing the parked fields
            // right afterwards does not affect the posted request.
            if (activity != null && payInfo != null && payCallback != null) {
                launchPay(activity, payInfo, payCallback);
                activity = null;
                payInfo = null;
                payCallback = null;
            }
        } else if (pendingActionType == 2) {
            dismissProgress(activity);
            if (activity != null && payInfo != null && payCallback != null) {
                // Unlike type 1, the parked pay fields stay set after this replay.
                launchPayWithMode(activity, payInfo, payCallback, payMode);
            }
        } else if (pendingActionType == 3) {
            dismissProgress(activity);
            if (activity != null && rechargeInfo != null && payCallback != null) {
                launchRecharge(activity, rechargeInfo, payCallback);
            }
        } else if (pendingActionType == 4) {
            dismissProgress(activity);
            // A registerLogin parked with a null username is never replayed.
            if (activity != null && registerUsername != null) {
                registerLogin(activity, registerUsername, registerOpenid, registerExtra1, registerExtra2);
            }
        } else if (pendingActionType == 5) {
            dismissProgress(activity);
            // Cleared after handing over, like type 1; launchSignPay keeps its own final copies of
            // the arguments.
            if (activity != null && signPayInfo != null && signPayCallback != null) {
                launchSignPay(activity, signPayInfo, signPayCallback);
                activity = null;
                signPayInfo = null;
                signPayCallback = null;
            }
        } else if (pendingActionType == 6) {
            // initMissOrderHandler does not reset pendingActionType, so it stays 6 until another
            // action's ready branch sets it back to -1.
            initMissOrderHandler();
        }
    }

    /**
     * A null activity returns at once. When ready, a trans number is generated and the callback is
     * stored under it; clients below 622 then fail at once with -1. When not ready, the request is
     * parked as type 3.
     */
    public void launchRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingActionType = -1;

                    // The trans number comes from the shared static counter, so the first recharge
                    // in a process gets 0.
                    rechargeInfo.setTransNo(String.valueOf(nextCallbackSequence()));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    // The callback is stored under the new trans number, which is the key
                    // onPayResult uses when isEncrypt is false.
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    String valueO5 = String.valueOf(true);
                    params.put(StringCrypto.decodeString(new byte[]{}, 114), valueO5);
                    int appVersionCodeO4 = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 22));
                    // For example, version 600 stores the callback, reports -1 to it and removes
                    // it again, while 622 goes on to send jump type 13.
                    if (appVersionCodeO4 < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, orderResultInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    pendingActionType = 3;
                    UnionSdkManager.this.activity = activity;
                    UnionSdkManager.this.rechargeInfo = rechargeInfo;
                    UnionSdkManager.this.payCallback = callback;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * Does nothing when the info or the callback is null. Otherwise the callback is invoked first,
     * and then an event is reported with the code and trans number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo resultInfo, VivoPayCallback callback) {
        if (resultInfo == null || callback == null) {
            return;
        }
        callback.onVivoPayResult(resultCode, resultInfo);

        String[] params = new String[]{null, String.valueOf(resultCode), resultInfo.getTransNo()};
        ReportUtils.reportEvent(context, StringCrypto.decodeString(new byte[]{}, 23), params);
    }

    /**
     * The post-increment returns the current value and then advances it: 0, 1, 2 and so on. Past
     * Integer.MAX_VALUE the int wraps to a negative value.
     */
    public static int nextCallbackSequence() {
        return callbackSequence++;
    }

    /**
     * Static, so the sequence is shared by the whole process rather than by the instance.
     */
    private static int callbackSequence = 0;

    /**
     * An empty agreement number is ignored. The result code is parsed as in onPayResultCode, with
     * empty or non-numeric text giving -100. The callback is removed before it is invoked, so a
     * repeated result for the same agreement finds none.
     */
    public void onSignPayResult(String resultCode, String message, String agreementNo) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 139) + resultCode + StringDecoder.decode(new byte[]{}, 45) + message + StringCrypto.decodeString(new byte[]{}, 178) + agreementNo);
        if (!TextUtils.isEmpty(agreementNo)) {
            int payResultCode = -100;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    payResultCode = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringCrypto.decodeString(new byte[]{}, 17), e.toString());
            }
            SignPayResultCallback callback = signPayCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(payResultCode, message);
            }
        }
    }

    /**
     * For a context from this package, the answer is the local appType set in init; for any other
     * package, CommandServer is asked.
     */
    public static int getAppType(Context context, String packageName) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * Compares the stored package name with the given context's package. It is false while the
     * stored name is empty, for example before init.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName = UnionSdkManager.getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) &&
                packageName.equals(context.getPackageName());
    }

    /**
     * Stays null until init sets it.
     */
    private String getPackageName() {
        return packageName;
    }


    /**
     * Returns true only for verify state 0. It throws when context is null or when the context
     * does not belong to the stored package. For any state other than 0 and 2 it logs a warning,
     * with a toast when isCheck is true, and it schedules a restart for states other than 0, 1 and
     * 2.
     */
    private boolean checkInit(boolean isCheck) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 231));
        }
        final int state = payManager.getState();
        if (state != 2 && state != 0) {
            if (isCheck) {
                Toast.makeText(context, ResourceHelper.getString(StringCrypto.decodeString(new byte[]{}, 130)), Toast.LENGTH_SHORT).show();
            }
            String msg = StringDecoder.decode(new byte[]{}, 211) + state;
            // The Throwable is never thrown; it only gives the warning a stack trace that shows
            // the caller.
            Throwable throwable = new Throwable();

            LOG.w(StringCrypto.decodeString(new byte[]{}, 26), msg, throwable);
        }
        if (!isCurrentPackage(context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 24));
        }
        // States 1 and 2 are left to run their course. Any other non-zero state schedules a
        // restart of the verify task on the main handler.
        if (state != 0 && state != 2 && state != 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 18) + state);
                    payManager.start();
                }
            });
        }
        // The state was read once at the top, so a change during this method does not affect the
        // result.
        return state == 0;
    }

    /**
     * Work submitted before init, while the handler is null, is dropped without any callback.
     */
    private void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * A manual login: auto is false, so account callbacks hear about it and an event is reported.
     */
    public void requestLogin(PluginInfo pluginInfo) {
        loginWithCommand(pluginInfo, false, StringCrypto.decodeString(new byte[]{}, 94));
    }

    /**
     * A null context returns at once. Otherwise it re-checks the assist view and sends the stored
     * login info with the auto flag; only non-auto logins notify account callbacks and report an
     * event.
     */
    public void loginWithCommand(PluginInfo pluginInfo, boolean auto, String command) {
        LOG.i(StringCrypto.decodeString(new byte[]{}, 186), StringCrypto.decodeString(new byte[]{}, 42) + auto);
        if (context == null) {
            return;
        }
        checkAssistView(StringDecoder.decode(new byte[]{}, 235));
        ClientLoginCommand loginCommand = new ClientLoginCommand();
        loginCommand.setCommandParams(SdkRegistry.getInstance(context).getLoginInfo(), auto);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), loginCommand);
        if (!auto) {
            notifyAccountLogin(0, pluginInfo, -1);
            ReportUtils.reportEvent(context, StringCrypto.decodeString(new byte[]{}, 182));
        }
    }

    // cause: 0 login, 2 logout, anything else login cancelled
    private void notifyAccountLogin(int cause, PluginInfo info, int logout) {
        // The stored preference becomes true only for a login that comes with info; any logout or
        // cancel writes false. commit writes synchronously on the calling thread.
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit()
                    .putBoolean(StringDecoder.decode(new byte[]{}, 146), cause == 0 && info != null)
                    .commit();
            // The uid is saved whenever info is given, whatever the cause.
            if (info != null) {
                SdkRegistry.getInstance(context).saveUid(info.getUid());
            }
        }
        if (accountCallbacks != null) {
            // Iterates over the live set; null entries are skipped.
            for (VivoAccountCallback callback : accountCallbacks) {
                if (callback == null) {
                    continue;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 60), StringCrypto.decodeString(new byte[]{}, 222) + callback.toString());
                if (cause == 0) {
                    // An empty auth token falls back to the fallback token from the same entry.
                    String authToken = info.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringCrypto.decodeString(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 40));
                        authToken = info.getFallbackAuthToken();
                    }
                    // The user name passes through PhoneMasker before it reaches the callback. The
                    // pay manager receives the login info once for each callback in the set.
                    callback.onVivoAccountLogin(PhoneMasker.maskPhone(info.getName()), info.getOpenId(), authToken);
                    VivoPayManager.getInstance().setOrderInfo(info);
                } else if (cause == 2) {
                    callback.onVivoAccountLogout(logout);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Delegates to ActivityStateManager; it may be null when no activity is tracked.
     */
    public Activity getCurrentActivity() {
        return ActivityStateManager.getInstance().getCurrentActivity();
    }

    /**
     * Unlike most actions, readiness is checked here on the caller's thread, and only the
     * registration and command are posted. When not ready, the arguments are parked as type 4
     * behind a progress dialog.
     */
    public void registerLogin(final Activity activity, final String username, final String openid, final String extra1, final String extra2) {
        if (context == null) {
            return;
        }
        if (isReady()) {
            pendingActionType = -1;
            final PluginInfo info = new PluginInfo();
            info.setUserName(username);
            info.setOpenId(openid);
            info.setExtraInfo(extra1);
            info.setExtraData(extra2);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The info is registered under the host package before the command is sent, so
                    // later lookups for this package find the new entry.
                    PluginRegistry.getInstance().register(context.getPackageName(), info, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(username, openid, extra1, extra2);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            });
        } else {
            pendingActionType = 4;
            showProgress(activity);
            registerUsername = username;
            UnionSdkManager.this.activity = activity;
            registerOpenid = openid;
            registerExtra1 = extra1;
            registerExtra2 = extra2;
        }
    }

    /**
     * A null type or a null context is logged and ignored. FORUM and SECRETARY are handled, and
     * every other type does nothing.
     */
    public void jumpByType(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 205), StringCrypto.decodeString(new byte[]{}, 140));
            return;
        }
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 225));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }

    }

    /**
     * The route depends on whether a plugin entry exists and on the client version. With an entry,
     * 1540 and above use an indirect command and 600 to 1539 use a URL jump. Without an entry,
     * 1500 and above take the jump with code 2. Everything else goes to a fixed client activity
     * with value 26; for example, an entry with 500, or no entry with 1000.
     */
    private void jumpToForum() {
        HashMap<String, String> queryParams;
        int appVersion = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 158));
        boolean targetExist = PluginRegistry.getInstance().findEntry(packageName) != null;
        if (targetExist && (appVersion >= 600)) {
            if (appVersion >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                queryParams = new HashMap<String, String>();
                String jumpCode = StringDecoder.decode(new byte[]{}, 3);
                queryParams.put(StringCrypto.decodeString(new byte[]{}, 253), jumpCode);
                String title = StringCrypto.decodeString(new byte[]{}, 20);
                queryParams.put(StringCrypto.decodeString(new byte[]{}, 251), title);
                String forumPackageSign = packageName;
                // Every occurrence of one fixed substring in a fixed template is replaced by the
                // host package name.
                String url = StringCrypto.decodeString(new byte[]{}, 86).replace(StringDecoder.decode(new byte[]{}, 22), forumPackageSign);
                JumpUtils.jumpTo(getCurrentActivity(), url, packageName, queryParams);
            }
        } else if (!targetExist && appVersion >= 1500) {
            queryParams = new HashMap<String, String>();
            String value = String.valueOf(true);
            queryParams.put(StringDecoder.decode(new byte[]{}, 253), value);
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, queryParams);
        } else {
            queryParams = new HashMap<String, String>();
            String value = String.valueOf(26);
            queryParams.put(StringCrypto.decodeString(new byte[]{}, 43), value);
            String value1 = String.valueOf(true);
            queryParams.put(StringDecoder.decode(new byte[]{}, 165), value1);

            Activity currentActivity = getCurrentActivity();
            String notiPkgName = context.getPackageName();
            String jumpActivityName = StringDecoder.decode(new byte[]{}, 146);
            JumpUtils.jumpToClientActivity(currentActivity, jumpActivityName, notiPkgName, queryParams);
        }
    }

    /**
     * Forwards only while a vibrate callback is held; otherwise the info is dropped.
     */
    public void notifyPayInfo(VivoPayInfo payInfo) {
        if (vibrateListener != null) {
            vibrateListener.onPayInfo(payInfo);
        }
    }

    /**
     * Returns null before init, since the verify task is created there.
     */
    public BaseClient getPayClient() {
        VerifyTask task = payManager;
        return task == null ? null : task.getTask();
    }

    /**
     * Only the first call takes effect while context is set; later calls log a warning and return.
     * Fields are assigned in the order their users need them: handler and pushManager before the
     * receiver and listeners, and PayLauncher and VerifyTask before registerCallbacks.
     */
    public void init(Context context, String appId, boolean isApplicationContext, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringCrypto.decodeString(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 69));
            return;
        }
        // The application context is kept instead of the caller's, so no activity is held by the
        // singleton.
        this.context = context.getApplicationContext();
        this.startupComplete = true;
        // ConfigManager is given the caller's original context, not the application context.
        ConfigManager.getInstance().init(context, appId, configInfo);
        this.selfCheckEnabled = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        packageName = this.context.getPackageName();
        LOG.i(StringCrypto.decodeString(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 19) + packageName);

        handler = new Handler(this.context.getMainLooper());
        pushManager = new PushManager(this.context, appType);

        registerNetworkReceiver();
        secretaryHelper = new PayLauncher(this.context);
        payManager = new VerifyTask(this.context, appId, appType);
        // The task starts right away only when SdkInitializer is enabled; otherwise a later
        // startVerify, the network refresh or checkInit restarts it.
        if (SdkInitializer.getInstance().isEnabled()) {
            payManager.start();
        }
        // Registered last, because its listeners use the handler, pushManager and the verify task
        // created above.
        registerCallbacks();
    }

    /**
     * PayLauncher must exist, so this depends on init having run.
     */
    public void onSecretaryChanged(boolean isOpen, boolean isGuide, int payStatus) {
        secretaryHelper.onPayStateChanged(isOpen, isGuide, payStatus);
    }

    public void onPaymentStatus(int secretaryStatus) {
        if (secretaryListener != null) {
            secretaryListener.onPaymentStatus(secretaryStatus);
        }
    }

    /**
     * The array is created on the first call and overwritten in place after that. The size is also
     * saved through SdkRegistry, which needs context set.
     */
    public void setScreenSize(int width, int height) {
        if (screenSize == null) {
            screenSize = new int[2];
        }
        screenSize[0] = width;
        screenSize[1] = height;
        SdkRegistry.getInstance(context).saveScreenSize(width, height);
    }

    /**
     * Hands the status and dialog choice to PayLauncher, which needs init to have run.
     */
    public void setSecretaryStatus(int status, boolean showDialog) {
        secretaryHelper.finishPay(status, showDialog);
    }

    /**
     * Callers must make sure realNameCallback is non-null, as onRealNameResult does. The event is
     * reported first, and then the callback is invoked once and cleared.
     */
    private void notifyRealNameStatus(int status) {
        String[] params = new String[]{String.valueOf(status)};
        ReportUtils.reportEvent(context, StringDecoder.decode(new byte[]{}, 186), params);
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * A null callback returns silently, a null info reports -3, and a null activity returns
     * silently. When ready, invalid info reports -3 and a failed version check reports -1.
     * Otherwise the callback is stored under the agreement number and jump type 49 is sent. When
     * not ready, the request is parked as type 5.
     */
    public void launchSignPay(final Activity activity, final SignPayInfo info, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingActionType = -1;
                    if (!info.check()) {
                        LOG.d(StringCrypto.decodeString(new byte[]{}, 215), info.toString());
                        callback.onSignPayResult(-3, null);
                    } else {
                        if (!secretaryHelper.checkVersionForActivity(activity)) {
                            callback.onSignPayResult(-1, null);
                            return;
                        }
                        // Stored before the command is sent, so onSignPayResult can find it by the
                        // same agreement number.
                        signPayCallbacks.put(info.getCpAgreementNo(), callback);
                        // An empty uid is filled from the plugin entry for this package when one
                        // exists; otherwise it stays empty.
                        if (TextUtils.isEmpty(info.getUid())) {
                            PluginInfo pluginInfo = PluginRegistry.getInstance().findEntry(packageName);
                            if (pluginInfo != null) {
                                info.setUid(pluginInfo.getUid());
                            }
                        }
                        JumpCommand command = new JumpCommand(activity, 49, info.toMapParams());
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    pendingActionType = 5;
                    UnionSdkManager.this.activity = activity;
                    UnionSdkManager.this.signPayInfo = info;
                    UnionSdkManager.this.signPayCallback = callback;
                    showProgress(activity);
                }
            }
        });

    }
}
