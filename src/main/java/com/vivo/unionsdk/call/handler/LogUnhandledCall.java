/*
 * Handles a call that no other handler matched by logging an error whose message is a decoded
 * prefix followed by the call name.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class LogUnhandledCall implements SdkHandler {

    @Override
    public void logUnhandledCall(ISdkClient sdkClient, SdkCall sdkCall) {
        String prefix = StringDecoder.decode(new byte[]{}, 138);
        String message = prefix + sdkCall.getCall();
        String tag = StringCrypto.decode(new byte[]{}, 110);
        // Only logs here; the call's callback is never invoked, so its caller receives no result
        // map.
        LOG.e(tag, message);
    }
}
