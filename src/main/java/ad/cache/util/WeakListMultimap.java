/*
 * Maps each key to a list of weakly held values; getValues returns the live values while locking
 * on this. Cleared references are pruned as the list is read, and the key is dropped once none
 * remain.
 */
package ad.cache.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakListMultimap<K, V> {

    public Map<K, List<WeakReference<V>>> map = new HashMap<>();

    public Collection<V> getValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> values = map.get(key);

            if (values == null || values.isEmpty()) {
                // A missing or empty list returns an immutable empty list and leaves the map
                // unchanged.
                return Collections.emptyList();
            }

            Iterator<WeakReference<V>> ite = values.iterator();
            List<V> items = new ArrayList<>();

            while (ite.hasNext()) {
                WeakReference<V> ref = ite.next();
                V item = ref.get();

                if (item == null) {
                    ite.remove();
                    continue;
                }

                items.add(item);
            }

            // For example, if both referents of a key's two references were collected, both
            // entries are removed and the key goes too.
            if (items.isEmpty()) {
                map.remove(key);
            }

            return items;
        }
    }


}
