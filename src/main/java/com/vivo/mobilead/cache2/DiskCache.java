/*
 * A thin wrapper over DiskLruCache that offers only what the image cache uses. open builds the
 * store over a directory. get gives a Snapshot for reading an entry's values by index, and edit
 * gives an Editor for writing them; each wraps one library object. An Editor's writes become
 * visible to get only after commit, and abort throws them away. getCacheFile skips the library and
 * looks for an entry's file by name in the cache directory.
 */
package com.vivo.mobilead.cache2;

import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.mobilead.util.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The image cache's bounded disk store: a journaled LRU cache of files under one directory. */
public final class DiskCache {
    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount sets how many values each entry has, indexed 0 to valueCount - 1. maxSize is the
     * byte limit above which the least recently used entries are evicted.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** The entry's snapshot, or null when key is not stored. */
    public Snapshot get(String key) throws IOException {
        // Each non-null Snapshot must be closed, because it holds open input streams on the
        // entry's files.
        DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /** An editor for key, or null while another edit of it is open. */
    public Editor edit(String key) throws IOException {
        // Each non-null Editor must end in commit or abort; until then, edit on the same key
        // returns null.
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    /** The file that holds value index of key's stored entry, or null when none is stored. */
    public File getCacheFile(String key, int index) {
        // Depends on the library naming a value's file as the key, a dot, then the index: key
        // "abc" with index 0 gives "abc.0". isFile makes a missing name, or a directory of that
        // name, give null.
        File file = new File(cache.getDirectory(), key + "." + index);
        return file.isFile() ? file : null;
    }

    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    /** The values of a stored entry. */
    public static final class Snapshot implements Closeable {
        private final DiskLruCache.Snapshot snapshot;

        Snapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * index must be below the valueCount the cache was opened with.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    /** An open edit of an entry. */
    public static final class Editor {
        private final DiskLruCache.Editor editor;

        Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        /**
         * After commit or abort the editor is finished; another edit needs a new call to edit.
         */
        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
