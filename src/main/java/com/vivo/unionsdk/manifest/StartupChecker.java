/*
 * Holds two startup checks: startIfNeeded schedules a ManifestVerifyTask on a worker thread when
 * self-check is enabled and the app is not in a dynamic environment, and verifyClientInterfaces
 * throws if the shared client interfaces no longer carry their expected fully qualified names.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class StartupChecker {
    public static void startIfNeeded(Context context) {
        // Both conditions must hold; otherwise nothing is logged or scheduled.
        if (UnionSdkManager.getInstance().isSelfCheckEnabled() && !Helpers.isDynamicEnv()) {
            String decodeString = StringCrypto.decodeString(new byte[]{}, 203) + Helpers.isDynamicEnv();
            LOG.i(StringCrypto.decodeString(new byte[]{}, 101), decodeString);
            // Verification runs off the calling thread, so this method returns at once.
            ThreadUtils.runOnWorkerThread(new ManifestVerifyTask(context));
        }
    }

    public static void verifyClientInterfaces() {
        String canonicalName = ISdkClient.class.getCanonicalName();
        String decodeString = StringCrypto.decodeString(new byte[]{}, 19);
        boolean clientMismatch = !TextUtils.equals(decodeString, canonicalName);
        canonicalName = IClientPolicy.class.getCanonicalName();
        String decodeString2 = StringCrypto.decodeString(new byte[]{}, 48);
        boolean policyMismatch = !TextUtils.equals(decodeString2, canonicalName);
        // A mismatch in either name, such as after a class is renamed or moved to another package,
        // aborts with a RuntimeException.
        if (clientMismatch || policyMismatch) {
            throw new RuntimeException(StringDecoder.decodeString(new byte[]{}, 16));
        }
    }
}
