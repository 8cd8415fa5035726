/*
 * The game receives one integer real-name status through onRealNameStatus.
 */
package com.vivo.unionsdk.open;

/** Part of the SDK's public API: a callback that the game implements. */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
