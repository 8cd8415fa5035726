/*
 * Shows that the registry starts empty and that every bridge entry throws UnsatisfiedLinkError: a
 * static call, a registry call, a session call and a result-handler callback. The classes load,
 * but their bodies are natives with no library bound.
 */
package app.jni;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.jni.bridge.NativeBridge;
import app.jni.bridge.NativeRegistry;
import app.jni.bridge.SessionBridge;
import app.jni.bridge.SessionBridge$ResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JNI bridges load, and their calls reach the protector's natives. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    @Test
    public void bridgeCallsReachTheNatives() {
        // Checked before any bridge call, so it shows that loading the class registers nothing.
        assertTrue(NativeBridge.registry.isEmpty());
        assertThrows(UnsatisfiedLinkError.class, () -> NativeBridge.OOO0("session"));
        assertThrows(UnsatisfiedLinkError.class, () -> NativeRegistry.oooO0O0("ext"));
        assertThrows(UnsatisfiedLinkError.class, () -> SessionBridge.OOO0());
        assertThrows(UnsatisfiedLinkError.class, () -> new SessionBridge$ResultHandler(null).onResult("ok"));
    }
}
