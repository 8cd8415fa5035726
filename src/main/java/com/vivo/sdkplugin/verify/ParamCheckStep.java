/*
 * Checks that a VerifyContext holds every required input, in a fixed order: package id, activity,
 * callback, sign, app id, app key. Only the first missing one is reported. When all are present
 * the chain continues through onSuccess; otherwise the step logs a message and reports code 100
 * through the AuthManager singleton.
 */
package com.vivo.sdkplugin.verify;

import android.text.TextUtils;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ParamCheckStep implements VerifyStep {
    @Override
    public void execute(VerifyStep.VerifyCallback context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 223), StringCrypto.decodeString(new byte[]{}, 82));
        VerifyContext verifyContext = (VerifyContext) context;
        // Message for the first missing parameter, empty when all are set
        String emptyParams = TextUtils.isEmpty(verifyContext.getPackageId()) ? StringCrypto.decodeString(new byte[]{}, 230) : verifyContext.getActivity() == null ? StringCrypto.decodeString(new byte[]{}, 119) : verifyContext.getCallback() == null ? StringCrypto.decodeString(new byte[]{}, 36) : TextUtils.isEmpty(verifyContext.getSign()) ? StringCrypto.decodeString(new byte[]{}, 241) : TextUtils.isEmpty(verifyContext.getAppId()) ? StringDecoder.decode(new byte[]{}, 83) : TextUtils.isEmpty(verifyContext.getAppKey()) ? StringDecoder.decode(new byte[]{}, 175) : "";
        // Only the final empty literal means all six values are set; for example, an empty sign
        // with everything else present stops at the fourth test.
        if (TextUtils.isEmpty(emptyParams)) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 26), StringCrypto.decodeString(new byte[]{}, 68));
            context.onSuccess();
            return;
        }
        String str = StringDecoder.decode(new byte[]{}, 237) + emptyParams;
        LOG.i(StringCrypto.decodeString(new byte[]{}, 219), str);
        // Failure goes to AuthManager instead of the context callback, which may itself be the
        // missing value; without onSuccess no later step runs.
        AuthManager.getInstance().notifyFailed(100);
    }
}
