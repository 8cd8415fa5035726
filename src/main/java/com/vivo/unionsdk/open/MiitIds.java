/*
 * getDeviceAvalidIds ignores its context and always returns null, so every caller must cope with a
 * missing IdInfo.
 */
package com.vivo.unionsdk.open;

import android.content.Context;

/**
 * The device ids (OAID, VAID) that the phone's id service hands out. That service is part of the
 * phone maker's system and is not present here, so no ids are known.
 */
public class MiitIds {

    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
