/*
 * Returns true only when a decoded expected string exactly equals the name from
 * SdkVersion.getVersionName().
 */
package com.vivo.mobilead.util.check;

import gdt.version.SdkVersion;

import app.crypto.StringCrypto;

public class SdkNameChecker {
   public static  boolean isSdkNameMatched() {
        // 获取当前 SDK 版本名称
        String gdtVersion = SdkVersion.getVersionName();
        return StringCrypto.decode(new byte[]{}, 178).equals(gdtVersion);
    }

}
