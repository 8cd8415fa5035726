/*
 * Answers a real-name query by asking the ISdkClient for real-name info with the call's context.
 * Each outcome reported to the VivoRealNameInfoCallback is turned into a string map and handed to
 * the call's own SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class RealNameCall implements SdkHandler {

    @Override
    public void logUnhandledCall(ISdkClient sdkClient, final SdkCall sdkCall) {
        sdkClient.getRealNameInfo(sdkCall.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                // On failure the map holds a single decoded key set to "true".
                Map<String, String> results = new HashMap<>();
                String key = StringCrypto.decode(new byte[]{}, 197);
                String valueOf = String.valueOf(true);
                results.put(key, valueOf);
                sdkCall.getCallback().onSdkResult(results);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // On success three entries are sent, all as strings: a decoded key set to "true",
                // the real-name flag and the age; for example, isRealName=false and age=17 become
                // "false" and "17".
                Map<String, String> results = new HashMap<>();
                String key = StringDecoder.decode(new byte[]{}, 3);
                String valueOf = String.valueOf(true);
                results.put(key, valueOf);

                String key1 = StringCrypto.decode(new byte[]{}, 242);
                String valueOf1 = String.valueOf(isRealName);
                results.put(key1, valueOf1);

                String key2 = StringCrypto.decode(new byte[]{}, 68);
                String valueOf2 = String.valueOf(age);
                results.put(key2, valueOf2);

                sdkCall.getCallback().onSdkResult(results);
            }
        });
    }
}
