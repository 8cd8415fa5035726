/*
 * Receives the result of OaidCallbacks.register: exactly one of these two methods runs per call,
 * on a background thread.
 */
package com.vivo.mobilead.debug.rom;

/** Told the OAID that the phone maker's service gave, or why it gave none. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
