package com.vivo.sdkplugin.payment;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Receives the pay request that the companion app built for a purchase check (null: none). */
public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
