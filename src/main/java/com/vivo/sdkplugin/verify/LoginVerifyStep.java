/*
 * Sends a verification command through the UnionSdkManager singleton with the context's package
 * id, sign, app id and app key, keyed by the host package name, then routes the status code that
 * comes back to the listener. Status 0 advances the chain via onSuccess, -500 opens a client
 * activity with a 1002 code parameter, and any other status goes to the callback's verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.sdkplugin.payment.PaymentListener;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class LoginVerifyStep implements VerifyStep {
    @Override
    public void execute(final VerifyStep.VerifyCallback context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 25), StringCrypto.decodeString(new byte[]{}, 236));
        // The cast throws ClassCastException for any other VerifyCallback implementation, since
        // every value below comes from VerifyContext getters.
        final VerifyContext verifyContext = (VerifyContext) context;
        // A null activity throws NullPointerException here, before any request is sent.
        final String packageName = verifyContext.getActivity().getPackageName();
        RequestParams requestParams = new RequestParams();
        // Values are sent as-is, with no emptiness check in this step.
        HashMap hashMap = new HashMap();
        hashMap.put(StringCrypto.decodeString(new byte[]{}, 238), verifyContext.getPackageId());
        hashMap.put(StringDecoder.decode(new byte[]{}, 180), verifyContext.getSign());
        hashMap.put(StringDecoder.decode(new byte[]{}, 119), verifyContext.getAppId());
        hashMap.put(StringCrypto.decodeString(new byte[]{}, 124), verifyContext.getAppKey());
        requestParams.setParams(hashMap);
        // The result arrives later through onPaymentStatus, so execute returns right after the
        // command is sent.
        UnionSdkManager.getInstance().sendSecretaryCommand(requestParams, new PaymentListener() {
            @Override
            public void onPaymentStatus(int i) {
                if (i == 0) {
                    verifyContext.onSuccess();
                } else if (i == -500) {
                    // Hand over to the client activity
                    Activity activity = verifyContext.getActivity();
                    HashMap hashMap2 = new HashMap();
                    // The code is turned into a String because this map is used both for the URL
                    // query built by appendParams and as the jump extras.
                    hashMap2.put(StringCrypto.decodeString(new byte[]{}, 140), String.valueOf(1002));
                    hashMap2.put(StringDecoder.decode(new byte[]{}, 24), StringCrypto.decodeString(new byte[]{}, 147));
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringCrypto.decodeString(new byte[]{}, 230), hashMap2), activity.getPackageName(), hashMap2);
                } else {
                    // The -500 branch calls neither onSuccess nor verifyFailed, so the chain does
                    // not advance from there.
                    verifyContext.getCallback().verifyFailed(i);
                }
            }
        }, packageName);
    }
}
