/*
 * ServiceLocator reads its services from the bindings supplied by the static
 * ActivityTracker.context. The first test installs a tracker over a map that binds Subscriber at
 * key 0 to a ServiceAdapter. It then expects the locator to return that adapter for subscriber and
 * null for host, which has no binding. The second test expects a lookup through the installed
 * tracker to throw UnsatisfiedLinkError.
 */
package app.locator;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.util.SparseArray;

import app.client.listener.Subscriber;
import app.jni.service.ServiceAdapter;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {
    @Test
    public void locatorResolvesEachTypeFromTheRegistryBindings() {
        ServiceAdapter adapter = new ServiceAdapter();
        SparseArray<Object> bound = new SparseArray<>();
        bound.put(0, adapter);
        HashMap<Class, SparseArray<Object>> bindings = new HashMap<>();
        bindings.put(Subscriber.class, bound);
        // The locator reads the tracker installed here. The supplier hands over this map, in which
        // key 0 of Subscriber's array holds the adapter.
        ActivityTracker.context = new ActivityTracker(() -> bindings);

        assertSame(adapter, ServiceLocator.subscriber);
        // The map has no binding for host's type, so the locator gives null.
        assertNull(ServiceLocator.host);
        // the bound service's body is native
        assertThrows(UnsatisfiedLinkError.class, () -> ServiceLocator.subscriber.OOo0O0o(null));
    }

    /**
     * Looks up through ActivityTracker.context and expects the lookup itself to throw
     * UnsatisfiedLinkError.
     */
    @Test
    public void appStartSetsTheTrackerOverTheNativeBindings() {
        // GameApplication.onCreate set it over com.welnofen.ServiceRegistry, whose bindings are native
        assertThrows(UnsatisfiedLinkError.class, () -> ActivityTracker.context.get(Subscriber.class));
    }
}
