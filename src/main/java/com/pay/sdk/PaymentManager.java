package com.pay.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util._25G8p;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import sdk.platform.lib.main.core.SdkManager;
import app.net.bridge.PayManager;
import app.net.bridge.ReaderSettings;
import app.net.callback.Launcher;
import app.login.model.Page;
import app.login.model.UserProfile;
import app.login.ui.CancelableTask;
import app.login.ui.LoginTipDialog;
import app.service.api.ServiceCallback;

import com.payagent.sdk.base.PayAgent;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PaymentManager extends PayAgent {

    public final String configKey;
    public final String configValue;
    public final int retryLimit = 107;
    public final int maxRetries = 3;
    public Boolean paymentStarted = false;
    public ReaderSettings payOrder = null;
    public LoginTipDialog session;

    public int status = 0;
    public boolean paying;
    public boolean initialized;

    public CancelableTask eventBus = new CancelableTask();
    public ScheduledExecutorService scheduler;
    public SdkManager.IntResultCallback resultCallback = new SdkManager.IntResultCallback() {

        static {
            _25G8p.classes2Init0(296);

        }

        @Override
        public native void onResult(int result);

    };
    public ServiceCallback lifecycleListener = new ServiceCallback() {
        static {
            _25G8p.classes2Init0(889);
        }

        @Override
        public native void O0O0O0O0();

        @Override
        public native void OOo0O0o();
    };
    public VivoPayCallback payCallback = new VivoPayCallback() {
        static {
            _25G8p.classes2Init0(931);
        }

        @Override
        public native void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
    };

    public Launcher statusReceiver = new Launcher() {
        static {
            _25G8p.classes2Init0(149);
        }

        @Override
        public native void OOo0O0o(Page payload, UserProfile responseMsg);

    };

    static {
        _25G8p.classes2Init0(151);
    }

    public PaymentManager() {
        this.configKey = StringDecoder.decodeString(new byte[]{}, 79);
        this.configValue = StringDecoder.decodeString(new byte[]{}, 107);
        StringCrypto.decodeString(new byte[]{}, 59);
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    public static ReaderSettings getPayOrder(PaymentManager manager) {
        return manager.payOrder;
    }

    public static boolean isPaying(PaymentManager manager) {
        return manager.paying;
    }

    public static ServiceCallback getLifecycleListener(PaymentManager manager) {
        return manager.lifecycleListener;
    }

    public static LoginTipDialog getSession(PaymentManager manager) {
        return manager.session;
    }

    public static void checkPaymentStatus(PaymentManager manager) {
        manager.OOO0O();
    }

    public static void refreshPayment(PaymentManager manager) {
        manager.o0ooO0O();
    }

    public static void applyResult(PaymentManager manager, boolean success, int code) {
        manager.O0Oo0O(success, code);
    }

    public static boolean setPaying(PaymentManager manager, boolean paying) {
        manager.paying = paying;
        return paying;
    }

    public static void resetPayment(PaymentManager manager) {
        manager.oOooo0();
    }

    public static CancelableTask getEventBus(PaymentManager manager) {
        return manager.eventBus;
    }

    public static String getOrderNumber(PaymentManager manager) {
        return manager.Oo0oOO();
    }

    public static String getChannelId(PaymentManager manager) {
        return manager.O0ooO0OO();
    }

    public static void applyConfigValue(PaymentManager manager, String value) {
        manager.oOo0O0(value);
    }

    public static boolean isInitialized(PaymentManager manager) {
        return manager.initialized;
    }

    public static Boolean getPaymentStarted(PaymentManager manager) {
        return manager.paymentStarted;
    }

    public static VivoPayCallback getPayCallback(PaymentManager manager) {
        return manager.payCallback;
    }

    public static LoginTipDialog setSession(PaymentManager manager, LoginTipDialog session) {
        manager.session = session;
        return session;
    }

    public static void finishPayment(PaymentManager manager) {
        manager.ooOOoo0();
    }

    public static boolean setInitialized(PaymentManager manager, boolean initialized) {
        manager.initialized = initialized;
        return initialized;
    }

    public final native boolean O0o0oo0(Context context);

    public final native String O0ooO0OO();

    public final native void O0OO();

    public final native String Oo0oOO();

    public final native void OOO0O();

    @Override
    public native boolean init(Context context);

    public final native void o0ooO0O();

    public final native void oOo0O0(String value);

    public final native void oOooo0();

    public final native void O0Oo0O(boolean success, int code);

    public final native void O0o0O0O();

    public final native void o0o0o0o();

    public final native String ooO0O0(Context context);

    public final native void ooOOoo0();

    public final native void oo0O0oo();

    public final native void oo0o0oo();

    public native void OOO0Ooo(String message, int code);

    @Override
    public native String getFeeInfoFileName();

    @Override
    public native int getPayAttribute();

    @Override
    public native int getPayType();

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onPayFinish(ReaderSettings order);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void pay(Activity activity, ReaderSettings order);

    @Override
    public native void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId,
            String serverName, String unionName, int vipLevel, int balance, String extraInfo);

    public class ProgressHelper {
        public ProgressDialog progressDialog;
        public String orderId;
        public String titleText;
        public String messageText;
        public String errorText;

        static {
            _25G8p.classes2Init0(464);
        }

        public ProgressHelper() {
            this.titleText = PayManager.getInstance().getString(StringCrypto.decodeString(new byte[]{}, 235));
            PayManager.getInstance().getString(StringCrypto.decodeString(new byte[]{}, 98));
            this.messageText = PayManager.getInstance().getString(StringDecoder.decodeString(new byte[]{}, 219));
            this.orderId = PaymentManager.getChannelId(PaymentManager.this);
            // Long ids are cut down to their first 60 characters.
            if (this.orderId.length() >= 64) {
                this.orderId = this.orderId.substring(0, 60);
            }

            String amountText = this.O0O0O0O0(PaymentManager.getPayOrder(PaymentManager.this).getAmount());
            Double.parseDouble(amountText);
            String amountValue = "" + PaymentManager.getPayOrder(PaymentManager.this).getAmount();
            PaymentManager.getPayOrder(PaymentManager.this).getProductName();
            PaymentManager.getPayOrder(PaymentManager.this).getProductName();
            this.errorText = null;
        }

        public static ProgressDialog getProgressDialog(ProgressHelper helper) {
            return helper.progressDialog;
        }

        public native void oooO0O0();

        public final native String O0O0O0O0(int amount);
    }
}
