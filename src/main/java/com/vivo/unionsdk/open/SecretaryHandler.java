/*
 * Two game-side notifications: whether the secretary feature is on, with an int cause, and a
 * changed message count.
 */
package com.vivo.unionsdk.open;

/** Part of the SDK's public API: a callback that the game implements. */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int cause);

    void onMessageCountChanged(int count);
}
