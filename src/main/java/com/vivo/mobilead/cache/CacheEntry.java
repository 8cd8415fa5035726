/*
 * A mutable record with public fields. The four-argument constructor fills only key, size, etag
 * and timestamp; status, fileName, fileSize and time stay null or 0 until a caller sets them.
 */
package com.vivo.mobilead.cache;

/**
 * One cached file's record: the file cache index's status, file name, key, size and time, and the
 * cache store's size, etag and timestamp.
 */
public class CacheEntry {
    public String status;
    public String fileName;
    public String key;
    public long fileSize;
    public long time;
    public long size;
    public String etag;
    public long timestamp;

    public CacheEntry() {
    }

    public CacheEntry(String key, long size, String etag, long timestamp) {
        this.key = key;
        this.size = size;
        this.etag = etag;
        this.timestamp = timestamp;
    }
}
