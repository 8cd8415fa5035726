/*
 * Is notified with the new state as a single int.
 */
package com.vivo.unionsdk.state;

/** Hears the SDK's init state (1 starting, 2 ready). */
public interface ActivityStateListener {
    void onStateChanged(int state);
}
