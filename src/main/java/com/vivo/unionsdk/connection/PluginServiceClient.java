/*
 * Connects the app to a remote plugin service over an AIDL binder and routes the service's
 * callbacks back into the SDK. connect() schedules a bind on the main looper, and
 * onServiceConnected then registers either a client stub (sdkVersion 600 or above) or three
 * callback stubs. On a first connection it reports status 0; after a disconnect it replays the
 * reconnect notice, the login restore and any parked command through CommandClient. connect(),
 * sendCommand() and a failed registration all share bindWithRetry(), which counts attempts in
 * retryCount and reports status 3 once its third attempt fails. Callback stubs run on binder
 * threads and post their work to mainHandler before touching PluginRegistry or UnionSdkManager.
 */
package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PluginServiceClient extends BaseClient {
    /**
     * Set once the helper activity has started, so bindWithRetry does not launch it again during
     * the same retry cycle. It is reset when a bind succeeds or when retries run out.
     */
    private boolean activityLaunched = false;
    /**
     * Version passed to the constructor; onServiceConnected and the isBelow methods compare it
     * against 600 and 620.
     */
    private int sdkVersion = 0;
    /**
     * Binder proxy, non-null from onServiceConnected until onServiceDisconnected or disconnect().
     * registerWithType calls it directly, so a null proxy there ends in the caught exception.
     */
    private ExecuteServiceAIDL service;
    /**
     * Set by onServiceDisconnected so the next onServiceConnected replays state instead of
     * reporting status 0. It is cleared only when registration finishes without a RemoteException.
     */
    private boolean needsReconnect = false;
    /**
     * Single-slot buffer filled by sendCommand. A second sendCommand before a reconnect overwrites
     * the first command.
     */
    private BaseCommand pendingCommand = null;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The proxy stored here is what getService() returns.
            PluginServiceClient.this.service = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Older plugin versions register through callbacks instead of a client stub
                if (PluginServiceClient.this.sdkVersion < 600) {
                    PluginServiceClient.this.service.registerCallBack(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.accountCallback, PluginServiceClient.this.payCallback, PluginServiceClient.this.context.getResources().getConfiguration().orientation, PluginServiceClient.this.singlePayCallback);
                } else {
                    // The inherited registerType is read here, so a type set through
                    // registerWithType also applies to every later reconnection.
                    PluginServiceClient.this.service.registerClient(PluginServiceClient.this.clientStub, PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.appId, PluginServiceClient.this.registerType, 4771);
                    PluginServiceClient.this.service.registerProcessDeath(new Binder(), PluginServiceClient.this.context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(StringDecoder.decodeString(new byte[]{}, 244), StringCrypto.decodeString(new byte[]{}, 218) + PluginServiceClient.this.activityLaunched + StringDecoder.decodeString(new byte[]{}, 113) + PluginServiceClient.this.retryCount);
                // After a failed registration the proxy stays set but unregistered, and a new bind
                // cycle starts. needsReconnect keeps its value because the method returns before
                // clearing it.
                PluginServiceClient.this.bindWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringCrypto.decodeString(new byte[]{}, 113), StringCrypto.decodeString(new byte[]{}, 93) + PluginServiceClient.this.needsReconnect);
            // First connection: report status 0. After a disconnect: send the reconnect command,
            // then the login restore, then the parked command, in that order.
            if (!PluginServiceClient.this.needsReconnect) {
                PluginServiceClient.this.listener.onStatus(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                // If there is no registry entry for this package, the restore step is skipped and
                // only the reconnect and parked commands go out.
                PluginInfo pluginInfo = PluginRegistry.getInstance().findEntry(PluginServiceClient.this.context.getPackageName());
                if (pluginInfo != null) {
                    LOG.d(StringDecoder.decodeString(new byte[]{}, 65), StringCrypto.decodeString(new byte[]{}, 17) + pluginInfo.getName());
                    RestoreLoginStateCommand restoreLoginStateCmd = new RestoreLoginStateCommand();
                    restoreLoginStateCmd.setCommandPrams(pluginInfo);
                    // When the entry has a key, the entry stored under its parent key is attached
                    // as well. A missing parent entry leaves the restore command without it.
                    if (pluginInfo.hasKey()) {
                        PluginInfo parentAccount = PluginRegistry.getInstance().getEntry(pluginInfo.getParentKey());
                        if (parentAccount != null) {
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 48), StringDecoder.decodeString(new byte[]{}, 44) + parentAccount.getName());
                            restoreLoginStateCmd.addParentParam(parentAccount);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), restoreLoginStateCmd);
                }
                if (PluginServiceClient.this.pendingCommand != null) {
                    // Clearing the field before sending keeps this command from being replayed on
                    // a later reconnect.
                    BaseCommand command = PluginServiceClient.this.pendingCommand;
                    PluginServiceClient.this.pendingCommand = null;
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), command);
                }
            }
            // Reached on both paths, so the replay above happens once per disconnect.
            PluginServiceClient.this.needsReconnect = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 64), StringCrypto.decodeString(new byte[]{}, 4) + name);
            // Dropping the proxy and setting the flag makes the next onServiceConnected take the
            // replay path. Android delivers that callback again if the service comes back while
            // still bound.
            PluginServiceClient.this.service = null;
            PluginServiceClient.this.needsReconnect = true;
            UnionSdkManager.getInstance().onServiceRestart();
        }
    };
    private IClient clientStub = new IClient.Stub() {
        @Override
        public void doCommandCallback(int cmdCode, String cmdData) {
            // On the 600+ path every server-to-client command enters here on a binder thread. It
            // goes straight to CommandClient without posting to mainHandler.
            CommandClient.getInstance().onReceiveServerCommand(cmdCode, cmdData, true);
        }
    };
    private IAccountCallBack accountCallback = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(final String openId, final String openToken, final String userName) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 25), StringDecoder.decodeString(new byte[]{}, 165));
            // The three strings are packed as key, parent key and account key. The reconnect path
            // reads this same key and parent-key pair back to build RestoreLoginStateCommand.
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setKey(openId);
            pluginInfo.setParentKey(openToken);
            pluginInfo.setAccountKey(userName);
            // This runs on a binder thread, so the work is posted to the main looper. Registering
            // the entry comes before requestLogin.
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(PluginServiceClient.this.context.getPackageName(), pluginInfo, null);
                    UnionSdkManager.getInstance().requestLogin(pluginInfo);
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 130), StringCrypto.decodeString(new byte[]{}, 238));
            // loginCancel and updateCancel both end in onAccountChanged on the main thread, each
            // passing its own constant string.
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onAccountChanged(StringDecoder.decodeString(new byte[]{}, 127));
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 230), StringCrypto.decodeString(new byte[]{}, 30));
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onAccountChanged(StringDecoder.decodeString(new byte[]{}, 123));
                }
            });
        }
    };
    private IPayAndRechargeCallBack payCallback = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String packageName, final boolean result, final String transNo, String accessKey, String product) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 56), StringDecoder.decodeString(new byte[]{}, 19) + packageName + StringDecoder.decodeString(new byte[]{}, 95) + transNo);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // OrderResultInfo receives the packageName argument in its transNo field;
                    // transNo itself only selects the branch below.
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(packageName).build();
                    // Success goes to onPayResult. On failure, transNo is compared with a fixed
                    // string: a match goes to onPayCancel, and any other value, e.g. "X", goes to
                    // onPayResultCode(info, "X", false).
                    if (result) {
                        UnionSdkManager.getInstance().onPayResult(info, false);
                    } else if (StringDecoder.decodeString(new byte[]{}, 42).equals(transNo)) {
                        UnionSdkManager.getInstance().onPayCancel(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultCode(info, transNo, false);
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String packageName, final boolean result, final String transNo, String accessKey, String product) {
            // Routes results the same way as payResult, but with its own cancel constant, and its
            // log line carries only transNo.
            LOG.i(StringDecoder.decodeString(new byte[]{}, 153), StringCrypto.decodeString(new byte[]{}, 25) + transNo);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(packageName).build();
                    if (result) {
                        UnionSdkManager.getInstance().onPayResult(info, false);
                    } else if (StringDecoder.decodeString(new byte[]{}, 166).equals(transNo)) {
                        UnionSdkManager.getInstance().onPayCancel(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultCode(info, transNo, false);
                    }
                }
            });
        }
    };
    /**
     * Passed as the last argument of registerCallBack on the pre-600 path; its routing mirrors the
     * pay callback.
     */
    private ISinglePayCallBack singlePayCallback = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String packageName, final boolean result, final String transNo, String accessKey, String product) {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 231), StringDecoder.decodeString(new byte[]{}, 132) + packageName + StringCrypto.decodeString(new byte[]{}, 216) + transNo);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(packageName).build();
                    if (result) {
                        UnionSdkManager.getInstance().onPayResult(info, false);
                    } else if (StringDecoder.decodeString(new byte[]{}, 217).equals(transNo)) {
                        UnionSdkManager.getInstance().onPayCancel(info, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultCode(info, transNo, false);
                    }
                }
            });
        }
    };
    /**
     * Bind attempts in the current bindWithRetry cycle. It is reset to 0 on success or after the
     * third failure, and connect() checks it before starting a retry.
     */
    private int retryCount;

    /**
     * Created on the context's main looper in the constructor. The callback work and connect's
     * delayed bind all run through it.
     */
    private Handler mainHandler;

    public PluginServiceClient(Context context, String packageName, int appId, int sdkVersion, BaseClient.Listener listener) {
        super(context, packageName, appId, listener);
        this.sdkVersion = sdkVersion;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    private boolean bindToService() {
        Intent serviceIntent = new Intent(StringDecoder.decodeString(new byte[]{}, 152));
        serviceIntent.setPackage(StringDecoder.decodeString(new byte[]{}, 209));
        serviceIntent.setComponent(new ComponentName(StringCrypto.decodeString(new byte[]{}, 80), StringCrypto.decodeString(new byte[]{}, 175)));
        // BIND_AUTO_CREATE starts the service if needed. The return value only says whether the
        // bind request was accepted; the binder arrives later in onServiceConnected.
        return this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchHelperActivity() {
        try {
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(StringDecoder.decodeString(new byte[]{}, 213), StringCrypto.decodeString(new byte[]{}, 141)));
            // The context may not be an Activity, so NEW_TASK is required. A failed start is
            // logged and leaves activityLaunched false, so the next bindWithRetry call tries
            // again.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(launchIntent);
            this.activityLaunched = true;
        } catch (Exception e) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 132), StringDecoder.decodeString(new byte[]{}, 36));
        }
    }

    // Tries to bind up to three times, launching the helper activity first when needed
    private void bindWithRetry() {
        // Example: attempts 1 and 2 fail and recurse with retryCount at 1 and then 2. Attempt 3
        // fails with retryCount at 3, so status 3 is reported and both fields are reset. If the
        // launch keeps failing, each attempt retries it.
        if (!this.activityLaunched) {
            launchHelperActivity();
        }
        this.retryCount++;
        if (bindToService()) {
            this.activityLaunched = false;
            this.retryCount = 0;
        } else if (this.retryCount < 3) {
            bindWithRetry();
        } else {
            this.activityLaunched = false;
            this.retryCount = 0;
            if (this.listener != null) {
                this.listener.onStatus(3);
            }
        }
    }

    /**
     * Exposes the same 600 threshold that picks the registration call in onServiceConnected.
     */
    public boolean isBelow600() {
        return this.sdkVersion < 600;
    }

    /**
     * The 620 threshold is not used anywhere else in this class.
     */
    public boolean isBelow620() {
        return this.sdkVersion < 620;
    }

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When the Helpers device check returns false, the helper activity is started before the
        // bind is scheduled.
        if (!Helpers.isVivoMobile()) {
            launchHelperActivity();
        }
        // The bind runs 100 ms later on the main looper. This first bind does not increment
        // retryCount, so a single connect() can make up to four bind calls.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isConnect = PluginServiceClient.this.bindToService();
                LOG.i(StringDecoder.decodeString(new byte[]{}, 143), StringCrypto.decodeString(new byte[]{}, 200) + PluginServiceClient.this.sdkVersion + StringDecoder.decodeString(new byte[]{}, 145) + isConnect);
                if (!isConnect && PluginServiceClient.this.retryCount < 3) {
                    PluginServiceClient.this.bindWithRetry();
                }
            }
        }, 100);
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    public ExecuteServiceAIDL getService() {
        return this.service;
    }

    public void registerWithType(int registerType) {
        try {
            // Storing the type first means a later reconnection also registers with it. Without a
            // live proxy the call fails inside the try and is only logged.
            this.registerType = registerType;
            this.service.registerClient(this.clientStub, this.context.getPackageName(), this.appId, this.registerType, 4771);
        } catch (Exception e) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 45), StringCrypto.decodeString(new byte[]{}, 157) + e);
        }
    }

    @Override
    public void disconnect() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound;
            // that exception is ignored, so repeated calls just clear the proxy. needsReconnect is
            // left unchanged.
            this.context.unbindService(this.serviceConnection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
        this.service = null;
    }

    public void sendCommand(BaseCommand cmd) {
        LOG.i(StringDecoder.decodeString(new byte[]{}, 89), StringCrypto.decodeString(new byte[]{}, 248) + cmd);
        // The command is parked, not sent: onServiceConnected sends it only on the reconnect path.
        // On a first connection only status 0 is reported and the command stays in the slot.
        this.pendingCommand = cmd;
        bindWithRetry();
    }
}
