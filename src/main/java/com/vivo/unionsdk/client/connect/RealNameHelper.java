/*
 * Offers a callback-style real-name query built on the generic SdkCall mechanism.
 * queryRealNameInfo creates a call by a decoded name and binds it to the activity. Its SdkCallback
 * converts the returned string map back into VivoRealNameInfoCallback calls.
 */
package com.vivo.unionsdk.client.connect;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class RealNameHelper {


    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> results) {
                Map<String, String> results1 = results;
                String key = StringCrypto.decode(new byte[]{}, 129);
                // The value under this decoded key acts as a success flag, parsed with a default
                // of false; only a true flag leads to onGetRealNameInfoSucc.
                String s = results1.get(key);
                boolean isRealNameInfo = Helpers.stringToBoolean(s, false);
                if (isRealNameInfo) {
                    Map<String, String> results2 = results;
                    String key1 = StringCrypto.decode(new byte[]{}, 239);
                    String s1 = results2.get(key1);
                    // The real-name flag is parsed with a default of false.
                    boolean isRealName = Helpers.stringToBoolean(s1, false);

                    Map<String, String> results3 = results;
                    String key2 = StringDecoder.decode(new byte[]{}, 208);
                    String s2 = results3.get(key2);
                    // The age is parsed with a default of 0; for example, "18" gives 18.
                    int age = Helpers.stringToInt(s2, 0);
                    callback.onGetRealNameInfoSucc(isRealName, age);
                } else {
                    // Any flag other than true, including a missing one, is reported as failure
                    // with no data.
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // 获取实名制
        SdkCall call = SdkCall.newCall(StringDecoder.decode(new byte[]{}, 238));
        // The callback must be set before call(), because the result arrives later through
        // sdkCallback rather than as a return value.
        call.withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
