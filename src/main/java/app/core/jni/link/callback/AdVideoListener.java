/*
 * Callback taking one message string, separate from the bridge package's AdVideoListener.
 */
package app.core.jni.link.callback;

/** Callback whose body the protector binds (NativeBridge$Listener). */
public interface AdVideoListener {
    void OOo0O0o(String message);
}
