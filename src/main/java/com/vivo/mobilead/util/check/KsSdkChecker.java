/*
 * Returns true only when a decoded expected string exactly equals the version reported by
 * KsAdSDK.getSDKVersion().
 */
package com.vivo.mobilead.util.check;

import com.kwad.sdk.api.KsAdSDK;

import app.crypto.StringCrypto;

public class KsSdkChecker {
    public static boolean isSdkVersionMatched() {
        // 获取 SDK 版本
        String ksSdkVersion = KsAdSDK.getSDKVersion();

        return StringCrypto.decode(new byte[]{}, 43).equals(ksSdkVersion);
    }
}
