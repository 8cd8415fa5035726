/*
 * Registry that holds one instance per Component subclass, keyed by class and created on the first
 * getInstance call through the subclass's no-argument constructor. The method is synchronized, so
 * concurrent first calls get the same object.
 */
package oooO0O0.o0oOOo.O0O0O0O0.OOo0O0o.component;

import java.util.HashMap;

/** Base of the app-wide components: one shared instance each, made on first request. */
public abstract class Component {
    private static final HashMap<Class<?>, Component> instances = new HashMap<>();

    public static synchronized Component getInstance(Class<? extends Component> type) {
        Component instance = instances.get(type);
        if (instance == null) {
            try {
                // The subclass needs an accessible no-argument constructor; otherwise the
                // reflection failure is rethrown as IllegalStateException and nothing is cached,
                // so a later call tries again.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
