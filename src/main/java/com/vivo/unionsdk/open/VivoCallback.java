/*
 * Game-side receiver of a generic command result, given as command, code and data strings.
 */
package com.vivo.unionsdk.open;

/** Part of the SDK's public API: a callback that the game implements. */
public interface VivoCallback {
    void onCallbackResult(String command, String code, String data);
}
