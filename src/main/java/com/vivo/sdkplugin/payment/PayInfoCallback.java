/*
 * A single-method interface, so a lambda can implement it; the implementer must handle a null
 * payInfo.
 */
package com.vivo.sdkplugin.payment;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Receives the pay info that the client sends back for a pay request (null when there is none). */
public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
