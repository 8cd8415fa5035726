/*
 * Game-side account events: login with name, open id and auth token, logout with an int state, and
 * a cancelled login.
 */
package com.vivo.unionsdk.open;

/** Part of the SDK's public API: a callback that the game implements. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int state);

    void onVivoAccountLoginCancel();
}
