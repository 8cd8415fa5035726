/*
 * Runs the license check for the host app and routes SDK commands, choosing between a bound plugin
 * service and a local CommandClient depending on whether ClientInfoProvider reports availability.
 * verify() stores the callback, activity and package id, fills params from the PluginRegistry
 * entry for the activity's package, and then calls initService. In dynamic mode, a
 * PluginServiceClient connects with this object as its listener, and onStatus later runs
 * VerifyContext. Otherwise VerifyContext runs at once. notifySuccess and notifyFailed deliver the
 * outcome to the callback, report it, and clear the per-request references.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.VerifyContext;
import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.BaseClient;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfoProvider;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class AuthManager implements BaseClient.Listener {

  /**
   * The JVM initializes the holder class on the first getInstance call, so the singleton is
   * created lazily and only once.
   */
  private static class InstanceHolder {
    public static AuthManager INSTANCE = new AuthManager();
  }

  /**
   * Stays true for one second after an accepted verify; any verify call during that window is
   * dropped without invoking its callback.
   */
  private boolean requesting = false;
  /**
   * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
   * that thread must have one.
   */
  private Handler handler = new Handler();

  private Activity activity;
  private AuthenticCallback callback;
  /**
   * Non-null only from a dynamic-mode initService until a non-zero status or reset; sendCommand
   * and checkApkAbility2 depend on it in dynamic mode.
   */
  private PluginServiceClient session;

  private String packageId;
  private String sign;
  private String pluginVersion;
  private String pluginKey;

  /**
   * Returned directly by getParams, so callers see later overwrites of the same three keys on each
   * verify.
   */
  private HashMap<String, String> params = new HashMap<>();

  public static AuthManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private AuthManager() {}

  /**
   * requesting, packageId, sign, the plugin fields and params survive here; only the delayed
   * runnable clears requesting.
   */
  private void reset() {
    this.activity = null;
    this.session = null;
    this.callback = null;
    UnionSdkManager.getInstance().clearVibrateListener();
    UnionSdkManager.getInstance().clearSecretaryListener();
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public boolean isDynamic() {
    return ClientInfoProvider.getInstance().isAvailable();
  }

  @Override
  public void onStatus(int what) {

    if (what != 0) {
      this.session = null;
    }
    VerifyContext.create(callback, activity, packageId, sign,
      pluginVersion, pluginKey)
      .run();
  }

  private ExecuteServiceAIDL getService() {
    return session != null && session.getService() != null ? session.getService() : null;
  }

  /**
   * Drops the command when no service is bound; the value 4771 is passed through unchanged.
   */
  private void sendCommandRemote(String key, BaseCommand command) {
    try {
      if(getService() != null) {
        getService().doCommand(command.getCommandKey(),
          command.getJsonArg(),
          key,
          4771);
      }
    } catch (RemoteException e) {
      LOG.i(StringDecoder.decode(new byte[]{}, 181), StringCrypto.decode(new byte[]{}, 103), e);
    }
  }

  /**
   * Returns false both when no service is bound and when the remote call throws.
   */
  private boolean checkAbilityRemote(String key) {
    boolean exist = false;
    if (getService() != null) {
      try {
        exist = getService().checkApkAbility(key, null, null);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return exist;
  }

  /**
   * If no registry entry exists, pluginVersion and pluginKey keep the values from the previous
   * verify.
   */
  private void loadPluginInfo(String source) {
    PluginInfo info = PluginRegistry.getInstance().findEntry(source);
    if (info != null) {
      this.pluginVersion = info.getKey();
      this.pluginKey = info.getPluginKey();
    }
  }

  private void putParams() {
    params.put(StringDecoder.decode(new byte[]{}, 134), sign);
    params.put(StringDecoder.decode(new byte[]{}, 129), pluginVersion);
    params.put(StringDecoder.decode(new byte[]{}, 67), pluginKey);
  }

  private void initService(Context context) {
    // Every dynamic-mode call creates and connects a fresh client without disconnecting the
    // previous one.
    if (isDynamic()) {
      int version;
      version = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 233));
      this.session = new PluginServiceClient(context,
        StringDecoder.decode(new byte[]{}, 82), 1, version, this);
      this.session.connect();
      CommandClient.getInstance().init(context);
    } else {
      this.session = null;
    }
  }

  public boolean checkApkAbility2(String key) {
    boolean exist = false;
    if (isDynamic()) {
      exist = checkAbilityRemote(key);
    } else {
      exist = CommandClient.getInstance().checkApkAbility(key);
    }
    return exist;
  }

  public void sendCommand(String key, BaseCommand command) {
    if (isDynamic()) {
      sendCommandRemote(key, command);
    } else {
      CommandClient.getInstance().sendCommandToServer(key, command);
    }
  }

  /**
   * activity must be non-null, since its package name is read before any state changes.
   */
  public void verify(final AuthenticCallback callback,
                     final Activity activity,
                     final String packageId) {
    if (requesting) {
      return;
    }
    LOG.d(StringCrypto.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 51) + activity.getPackageName());
    //连续多次登录，1秒后恢复登录请求
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        requesting = false;
      }
    },1000);
    // The flag is set after the reset runnable is posted; the runnable can only run later on the
    // handler's Looper.
    requesting = true;
    this.callback = callback;
    this.activity = activity;
    this.packageId = packageId;
    loadPluginInfo(activity.getPackageName());
    putParams();
    ReportUtils.reportEvent(this.activity, StringCrypto.decode(new byte[]{}, 174));
    initService(activity);
    // A null session means static mode, so verification runs synchronously here instead of waiting
    // for onStatus.
    if (this.session == null) {
      VerifyContext.create(callback, activity, packageId, sign,
        pluginVersion, pluginKey)
        .run();
    }
  }

  public Map<String, String> getParams() {
    return params;
  }

  public void notifySuccess() {
    LOG.d(StringCrypto.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 75));
    // The callback runs before the report, and reset comes last because the report still reads
    // this.activity.
    if (callback != null)
      callback.verifyOk();
    ReportUtils.reportEvent(this.activity, StringCrypto.decode(new byte[]{}, 46), StringCrypto.decode(new byte[]{}, 254));
    reset();
  }

  public void notifyFailed(int code) {
    LOG.d(StringDecoder.decode(new byte[]{}, 21), StringCrypto.decode(new byte[]{}, 67) + code);
    if (callback != null)
      callback.verifyFailed(code);
    ReportUtils.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 192), String.valueOf(code));
    reset();
  }

}
