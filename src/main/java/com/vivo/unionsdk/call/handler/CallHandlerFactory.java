/*
 * Picks the SdkHandler for an SdkCall by its call name: one decoded name maps to RealNameCall, and
 * every other name maps to LogUnhandledCall.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import app.crypto.StringCrypto;

public class CallHandlerFactory {


    public static SdkHandler createHandler(SdkCall sdkCall) {
        String call = sdkCall.getCall();
        if (call.equals(StringCrypto.decode(new byte[]{}, 29))) {
            return new RealNameCall();
        }

        return new LogUnhandledCall();
    }
}
