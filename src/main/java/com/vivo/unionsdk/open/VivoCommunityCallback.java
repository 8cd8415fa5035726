/*
 * Game-side receiver of a community request's outcome: a success flag, a message and data.
 */
package com.vivo.unionsdk.open;

/** Part of the SDK's public API: a callback that the game implements. */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String message, String data);
}
