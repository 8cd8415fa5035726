/*
 * get walks the registries in the given order and returns the first instance bound to the class,
 * or null when no registry has one.
 */
package app.locator;

import android.util.SparseArray;

/**
 * The shared tracker that ServiceLocator resolves its instances from: each class's binding is
 * looked up in the registries it was given, in order.
 */
public class ActivityTracker {

    public static ActivityTracker context;

    private final Registry[] registries;

    public ActivityTracker(Registry... registries) {
        this.registries = registries;
    }

    public <T> T get(Class<T> type) {
        for (Registry registry : registries) {
            SparseArray<Object> bound = registry.OOo0O0o().get(type);
            if (bound != null && bound.size() > 0) {
                // Takes only the SparseArray entry with the lowest key; type.cast throws if the
                // bound object is not of that class.
                return type.cast(bound.valueAt(0));
            }
        }
        return null;
    }
}
