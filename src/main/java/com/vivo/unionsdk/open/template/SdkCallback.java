/*
 * Receives an SdkCall's outcome as a map of string results.
 */
package com.vivo.unionsdk.open.template;

import java.util.Map;

/** Receives the result of an SdkCall. */
public interface SdkCallback {
    void onSdkResult(Map<String, String> results);
}
