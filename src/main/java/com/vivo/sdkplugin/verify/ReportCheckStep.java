/*
 * Gates the chain on an AuthManager capability check. If checkApkAbility2 accepts the given
 * string, the chain continues through onSuccess; otherwise the user is sent to a client activity
 * with a 1002 code parameter.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ReportCheckStep implements VerifyStep {
    /**
     * Requires the callback to be a VerifyContext with a non-null activity, or the cast or
     * getPackageName call throws.
     */
    private void jumpToActivity(VerifyStep.VerifyCallback context) {
        Activity activity = ((VerifyContext) context).getActivity();
        HashMap hashMap = new HashMap();
        hashMap.put(StringCrypto.decodeString(new byte[]{}, 176), String.valueOf(1002));
        hashMap.put(StringCrypto.decodeString(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 55));
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 246), hashMap), activity.getPackageName(), hashMap);
    }

    @Override
    public void execute(VerifyStep.VerifyCallback context) {
        LOG.d(StringCrypto.decodeString(new byte[]{}, 114), StringCrypto.decodeString(new byte[]{}, 128));
        // Only a true result continues the chain.
        if (AuthManager.getInstance().checkApkAbility2(StringCrypto.decodeString(new byte[]{}, 121))) {
            LOG.d(StringDecoder.decode(new byte[]{}, 82), StringCrypto.decodeString(new byte[]{}, 3));
            context.onSuccess();
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 236), StringCrypto.decodeString(new byte[]{}, 185));
        // Neither onSuccess nor a failure is reported after the jump, so the chain stops here.
        jumpToActivity(context);
    }
}
