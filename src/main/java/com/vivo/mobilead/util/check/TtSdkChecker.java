/*
 * Returns true only when a decoded expected string exactly equals the version reported by
 * TTAdSdk's ad manager.
 */
package com.vivo.mobilead.util.check;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.crypto.StringCrypto;

public class TtSdkChecker {
    public static boolean isSdkVersionMatched() {
        // 获取 SDK 版本
        String ttSdkVersion = TTAdSdk.getAdManager().getSDKVersion();

        return StringCrypto.decode(new byte[]{}, 227).equals(ttSdkVersion);
    }
}
