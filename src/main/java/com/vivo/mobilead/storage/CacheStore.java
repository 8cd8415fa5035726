/*
 * Looks up cache entries by string key, refreshes them with a timestamp and stores them, and can
 * release its database.
 */
package com.vivo.mobilead.storage;

import com.vivo.mobilead.cache.CacheEntry;

/** A store of cache records by key. */
public interface CacheStore {
    CacheEntry findEntry(String key);

    CacheEntry refreshEntry(String key, long timestamp);

    void putEntry(String key, CacheEntry entry);

    void releaseDatabase();
}
