/*
 * A process-wide set of policy keys held in a concurrent key set, so add may be called from any
 * thread; a duplicate key is stored once.
 */
package app.ads.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The keys of the cache policies that loaded ads came with. */
public class AdCacheStore {
    private static final AdCacheStore INSTANCE = new AdCacheStore();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    public static AdCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * A null key throws NullPointerException, because the concurrent set allows no nulls.
     */
    public void add(String key) {
        keys.add(key);
    }
}
