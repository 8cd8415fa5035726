/*
 * A single-method contract that takes the client and the call it received; each implementation
 * decides what to do with them.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Answers one kind of SdkCall through the client. */
public interface SdkHandler {
    void logUnhandledCall(ISdkClient sdkClient, SdkCall sdkCall);
}
