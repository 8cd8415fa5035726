/*
 * Shows that each kind of engine entry point throws UnsatisfiedLinkError: a static call, an
 * instance call, a task's run and a listener callback. The classes load, but their bodies are
 * natives with no library bound in the test.
 */
package app.activity.hook;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine API is native: its classes load and each call reaches the host's native side. */
@RunWith(RobolectricTestRunner.class)
public class AdApiTest {
    @Test
    public void engineCallsReachTheNativeHost() {
        assertThrows(UnsatisfiedLinkError.class, AdApi::getAppName);
        assertThrows(UnsatisfiedLinkError.class, () -> new AdApi().registerBoxCallback(null));
        assertThrows(UnsatisfiedLinkError.class, () -> new StringValueTaskA("ad").run());
        assertThrows(UnsatisfiedLinkError.class, () -> new BooleanStringListenerA().onResult(true, "x"));
    }
}
