package app.ad.sdk.core.lib.runtime;

import java.util.concurrent.ConcurrentHashMap;

/** The runtime's shared state: a registry of named values that components register at load. */
public class RuntimeIO {
    private static final RuntimeIO INSTANCE = new RuntimeIO();
    private final Registry registry = new Registry();

    public static RuntimeIO getInstance() {
        return INSTANCE;
    }

    public Registry getRegistry() {
        return registry;
    }

    public static class Registry {
        private final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<>();

        public void register(String name, int value) {
            values.put(name, value);
        }
    }
}
