/*
 * Callback whose one method takes two strings, a kind and an id.
 */
package app.core.api.pair.listener.result;

/** Callback whose body the protector binds (NativeBridge$Listener$Forwarder). */
public interface PairResultCallback {
    void OOo0O0o(String kind, String id);
}
