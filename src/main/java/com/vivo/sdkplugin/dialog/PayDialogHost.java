/*
 * Hosts one of two payment dialogs, chosen by a type value in params, and reports each outcome to
 * AuthManager as notifySuccess or notifyFailed with a code. onShow builds a PayHelpDialog or
 * PayConfirmDialog; any other type closes the host with code 107. Every shown dialog gets a cancel
 * listener that closes the host, so each path that calls cancel also ends the host. On confirm,
 * the right button turns AuthManager's params into a PayRequest, gets a VivoPayInfo through
 * sendVibrateCommand, and pays with payV2. The payment result is then reported and the dialog
 * cancelled. onPrepare resets the help button guard and can close the host early with code 102.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.sdkplugin.payment.PayInfoCallback;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.client.connect.SdkClientManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class PayDialogHost extends BaseActivity {
    /**
     * Null until the first onShow; onPrepare uses it to clear the dialog's actionTaken guard.
     */
    private BaseTipDialog currentDialog;

    public PayDialogHost(Activity activity, Map<String, String> pluginData) {
        super(activity, pluginData);
    }

    public static void reportEvent(Context context, String subPath, String front) {
        // Wraps the single front value in a one-element array for ReportUtils.
        ReportUtils.reportEvent(context, subPath, new String[]{front});
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        LOG.d(StringCrypto.decrypt(new byte[]{}, 36),StringCrypto.decrypt(new byte[]{}, 201));
        if (currentDialog != null) {
            currentDialog.resetActionState();
        }
        // TextUtils.equals accepts null, so a missing key is simply no match; on a match the host
        // closes and code 102 is reported.
        if(TextUtils.equals(params.get(StringCrypto.decrypt(new byte[]{}, 44))
                , StringDecoder.decode(new byte[]{}, 200))){
            close();
            AuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        String type = params.get(StringCrypto.decrypt(new byte[]{}, 177));
        LOG.d(StringCrypto.decrypt(new byte[]{}, 78), StringCrypto.decrypt(new byte[]{}, 127) + type);
        // Pick the dialog by the requested type
        String typeValue = String.valueOf(type);
        if (typeValue.equals(StringDecoder.decode(new byte[]{}, 237))) {
            ReportUtils.reportEvent(activity, StringCrypto.decrypt(new byte[]{}, 30), new String[0]);
            currentDialog = new PayHelpDialog(activity);
        } else if (typeValue.equals(StringDecoder.decode(new byte[]{}, 167))) {
            ReportUtils.reportEvent(activity, StringDecoder.decode(new byte[]{}, 149), new String[0]);
            currentDialog = new PayConfirmDialog(activity);
        } else {
            close();
            // No dialog is created here for an unmatched type; the failure code is 107.
            AuthManager.getInstance().notifyFailed(107);
        }
        if (currentDialog != null) {
            // cancel fires this listener and dismiss does not, which lets the confirm flow keep
            // the host open while payment runs.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PayDialogHost.this.close();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        LOG.d(StringDecoder.decode(new byte[]{}, 4),
                StringDecoder.decode(new byte[]{}, 46));
        // Defers to BaseActivity's back handling; only the log line is added.
        return super.shouldInterceptBack();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class PayConfirmDialog extends BaseTipDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 214));
            setContentText(StringCrypto.decrypt(new byte[]{}, 184));
            setRightButtonText(StringCrypto.decrypt(new byte[]{}, 188))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayDialogHost.reportEvent(getContext(), StringCrypto.decrypt(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 204));
                            // dismiss hides the dialog without closing the host; a later cancel in
                            // the callbacks closes it.
                            dismiss();
                            PayRequest payRequest = new PayRequest();
                            // Order parameters come from AuthManager's current params.
                            payRequest.setOrderParams(AuthManager.getInstance().getParams());
                            UnionSdkManager.getInstance().sendVibrateCommand(payRequest, new PayInfoCallback() {
                                @Override
                                public void onPayInfo(VivoPayInfo vivoPayInfo) {
                                    // With no pay info, report 105 and cancel, which also closes
                                    // the host through the listener.
                                    if (vivoPayInfo == null) {
                                        AuthManager.getInstance().notifyFailed(105);
                                        PayConfirmDialog.this.cancel();
                                        return;
                                    }
                                    // The cast holds because onShow builds this dialog with the
                                    // host's activity.
                                    Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                                    LOG.d(StringCrypto.decrypt(new byte[]{}, 23), StringCrypto.decrypt(new byte[]{}, 187));
                                    SdkClientManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                        @Override
                                        public void onVivoPayResult(int errEnum, OrderResultInfo orderResultInfo) {
                                            // Only errEnum 0 counts as success; any other value is
                                            // passed on unchanged, e.g. errEnum 3 gives
                                            // notifyFailed(3). The dialog is cancelled in both
                                            // cases.
                                            if (errEnum == 0) {
                                                AuthManager.getInstance().notifySuccess();
                                            }else {
                                                AuthManager.getInstance().notifyFailed(errEnum);
                                            }
                                            PayConfirmDialog.this.cancel();
                                        }
                                    });
                                }
                            }, getContext().getPackageName());
                        }
                    });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 94))
                    .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PayDialogHost.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 149));
                                                // Cancelling closes the host first; code 106 is
                                                // reported afterwards.
                                                cancel();
                                                AuthManager.getInstance().notifyFailed(106);
                                            }
                                        });
            LOG.d(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 210));
        }

        @Override
        public void onBackPressed() {
            // Dialog's default back handling cancels the dialog, which closes the host; then 106
            // is reported, as with the left button.
            super.onBackPressed();
            PayDialogHost.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 209), StringCrypto.decrypt(new byte[]{}, 17));
            AuthManager.getInstance().notifyFailed(106);
        }
    }

    public static class PayHelpDialog extends BaseTipDialog {
        public PayHelpDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(StringCrypto.decrypt(new byte[]{}, 182));
            setContentText(StringCrypto.decrypt(new byte[]{}, 32));
            setRightButtonText(StringDecoder.decode(new byte[]{}, 127))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first press opens the browser until onPrepare calls
                            // resetActionState.
                            if (actionTaken) {
                                return;
                            }
                            actionTaken = true;
                            PayDialogHost.reportEvent(getContext(), StringCrypto.decrypt(new byte[]{}, 91), StringCrypto.decrypt(new byte[]{}, 140));
                            // Opens an external browser and leaves the dialog shown, so the user
                            // can return to it.
                            Helpers.openByBrowser((Activity) getHostContext(), StringCrypto.decrypt(new byte[]{}, 118));
                        }
                    });
            setLeftButtonText(StringCrypto.decrypt(new byte[]{}, 189))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayDialogHost.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 14), StringCrypto.decrypt(new byte[]{}, 131));
                            // Unlike the confirm dialog's left button, the failure code 101 is
                            // reported before cancel closes the host.
                            AuthManager.getInstance().notifyFailed(101);
                            cancel();
                        }
                    });
            LOG.d(StringCrypto.decrypt(new byte[]{}, 31), StringCrypto.decrypt(new byte[]{}, 192));
        }

        @Override
        public void onBackPressed() {
            // The back key cancels and closes the host through the base behavior, then reports the
            // same 101 as the left button.
            super.onBackPressed();
            PayDialogHost.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 132), StringCrypto.decrypt(new byte[]{}, 230));
            AuthManager.getInstance().notifyFailed(101);
        }
    }
}
