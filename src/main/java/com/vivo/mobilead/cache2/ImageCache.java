/*
 * Keeps images and files on disk under the app cache directory, in three DiskCache stores and one
 * plain directory indexed by an in-memory LruCache. Every method that touches a store first turns
 * the caller's key, usually a URL, into a hex digest through hashKey, so all stores share one
 * naming scheme. init must run once before use: it opens the stores into fields that the other
 * methods read, and most methods treat a missing store as a miss. Reads from the primary store can
 * return raw bytes, a full or subsampled Bitmap, image bounds or a sample size, and each read
 * closes its stream and snapshot before returning. Most failures are logged and turned into null,
 * -1, false, 1 or an empty string rather than thrown.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.ExecutorHelper;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * Three disk caches plus a plain file directory, all keyed by a hash of the given key.
 */
public class ImageCache {
    /**
     * Log tag shared by every log call in the class and exposed through getTag.
     */
    private static final String TAG = StringCrypto.decodeString(new byte[]{}, 97);
    /**
     * Main image store, opened at 20 MiB by init; it is the only store the byte, bitmap, bounds
     * and sample-size methods read.
     */
    private DiskCache primaryCache;
    /**
     * Read and written only through hasSecondary, putSecondary and getSecondaryPath.
     */
    private DiskCache secondaryCache;
    /**
     * Read and written only through hasTertiary, putTertiary and getTertiaryPath.
     */
    private DiskCache tertiaryCache;
    /**
     * Maps a hashed key to the absolute path of a file in fileDir; it is bounded by entry count,
     * not bytes, and openCache fills it from disk.
     */
    private LruCache<String, String> fileCache;
    /**
     * Directory behind fileCache; putFile writes, and getFilePath probes, files named by the
     * hashed key directly inside it.
     */
    private File fileDir;

    /**
     * Holder idiom: the JVM initializes INSTANCE once, when InstanceHolder is first used, so
     * getInstance creates the single ImageCache lazily without explicit locking.
     */
    public static class InstanceHolder {
        private static final ImageCache INSTANCE = new ImageCache();

        public static ImageCache get() {
            return INSTANCE;
        }
    }

    /**
     * Private so getInstance is the only way to get an instance; the instance has no stores until
     * init runs.
     */
    private ImageCache() {
    }

    public static String getTag() {
        return TAG;
    }

    public static ImageCache getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Opens all four stores under the app cache directory and must run before the read and write
     * methods, which otherwise see null stores. For the three DiskCache stores the last argument
     * is a byte limit: 20971520 is 20 × 1024 × 1024, a 20 MiB primary store, and 10485760 is 10
     * MiB for the other two. A store whose directory cannot be created or opened stays null, and
     * later calls treat it as empty.
     */
    public void init(Context context) {
        String dirName1 = StringCrypto.decodeString(new byte[]{}, 141);
        openCache(1, context, dirName1, 1, 1, 20971520L);

        String dirName2 = StringDecoder.decode(new byte[]{}, 157);
        openCache(2, context, dirName2, 1, 1, 10485760L);

        String dirName3 = StringDecoder.decode(new byte[]{}, 58);
        openCache(3, context, dirName3, 1, 1, 10485760L);

        // Plain directory; the last argument is the entry count of its in-memory index
        String dirName4 = StringDecoder.decode(new byte[]{}, 188);
        openCache(4, context, dirName4, 1, 1, 50L);
    }

    /**
     * Because && binds tighter than ||, a LoadTask is queued when the key is non-empty and the
     * primary store is open, or whenever callback is null. Only the remaining case, a non-null
     * callback with an empty key or no store, is answered at once with a null bitmap on the
     * calling thread.
     */
    public void getAsync(String key, int width, ImageLoadCallback callback) {
        if (!TextUtils.isEmpty(key) && this.primaryCache != null || callback == null) {
            ExecutorHelper.execute(new LoadTask(key, width, callback));
            return;
        }
        callback.onBitmapLoaded(key, null);
    }

    /**
     * Makes the same decision as getAsync, written in negated form. An empty key or a missing
     * primary store with a non-null callback gets an immediate null, and every other call,
     * including one with a null callback, queues a LoadTask.
     */
    public void requestAsync(String key, int width, ImageLoadCallback callback) {
        if ((TextUtils.isEmpty(key) || this.primaryCache == null) && callback != null) {
            callback.onBitmapLoaded(key, null);
            return;
        }
        ExecutorHelper.execute(new LoadTask(key, width, callback));
    }

    /**
     * Reads the whole primary-store entry for key into memory. It returns null when the entry has
     * no stream or when any step throws, which is also how a missing entry or an unopened store
     * ends here. The snapshot and both streams are closed on every path.
     */
    public byte[] getBytes(String key) {
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream os = null;
        byte[] result;
        try {
            String hashKey = hashKey(key);
            snapshot = this.primaryCache.get(hashKey);
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                DiskCache.closeQuietly(snapshot);
                return null;
            }
            os = new ByteArrayOutputStream();
            // The buffer is sized to the entry's recorded length, so a 3000-byte entry is usually
            // copied in one read. The loop still repeats until read returns 0 or -1, in case the
            // stream delivers fewer bytes per call.
            int size = (int) snapshot.getLength(0);
            byte[] b = new byte[size];
            inputStream.mark(size);
            while (true) {
                int length = inputStream.read(b, 0, size);
                if (length <= 0) {
                    break;
                }
                os.write(b, 0, length);
            }
            os.flush();
            result = os.toByteArray();
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 99) + e.getMessage());
            DiskCache.closeQuietly(snapshot);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 238) + e2.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                    return null;
                } catch (Exception e3) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 250) + e3.getMessage());
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            DiskCache.closeQuietly(snapshot);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e4) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 148) + e4.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e5) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 254) + e5.getMessage());
                }
            }
            throw th;
        }
        // Success path: the snapshot and both streams are released only after the bytes have been
        // copied out into result.
        DiskCache.closeQuietly(snapshot);
        try {
            os.close();
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 125) + e.getMessage());
        }
        try {
            inputStream.close();
        } catch (Exception e2) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 28) + e2.getMessage());
        }
        return result;
    }

    /**
     * Returns the available() count of the stream for key's primary entry as its size. It returns
     * -1 for an empty key, no store, no entry or any exception. The value is only as exact as that
     * stream's report of what it can give without blocking.
     */
    public int getSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int size;
        try {
            DiskCache cache = this.primaryCache;
            if (cache != null) {
                snapshot = cache.get(hashKey(key));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                }
            }
            // No store, no entry or no stream: close whatever was opened and report -1.
            if (inputStream == null) {
                try {
                    IoUtils.closeQuietly(inputStream, snapshot);
                } catch (Exception e) {
                    LogUtil.e(TAG, StringCrypto.decodeString(new byte[]{}, 217) + e.getMessage());
                }
                return -1;
            }
            size = inputStream.available();
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 33) + e.getMessage());
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e2) {
                LogUtil.e(TAG, StringCrypto.decodeString(new byte[]{}, 29) + e2.getMessage());
            }
            return -1;
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e3) {
                LogUtil.e(TAG, StringCrypto.decodeString(new byte[]{}, 244) + e3.getMessage());
            }
            throw th;
        }
        try {
            IoUtils.closeQuietly(inputStream, snapshot);
        } catch (Exception e) {
            LogUtil.e(TAG, StringCrypto.decodeString(new byte[]{}, 10) + e.getMessage());
        }
        return size;
    }

    public boolean hasSecondary(String key) {
        return containsEntry(this.secondaryCache, key);
    }

    /**
     * Opens one store by numeric id: 1 to 3 fill the DiskCache fields, 4 sets up the indexed
     * directory, and any other id only creates the directory. dirName is appended to the cache
     * path with no separator added, so it must carry its own. Only one directory level is created;
     * if the directory still does not exist, nothing is opened. Open failures are logged and leave
     * the field null.
     */
    private void openCache(int cacheId, Context context, String dirName, int appVer, int valueCount, long diskSize) {
        String path = context.getCacheDir().getAbsolutePath() + dirName;
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        if (cacheDir.exists()) {
            try {
                if (cacheId == 1) {
                    this.primaryCache = DiskCache.open(cacheDir, appVer, valueCount, diskSize);
                } else if (cacheId == 2) {
                    this.secondaryCache = DiskCache.open(cacheDir, appVer, valueCount, diskSize);
                } else if (cacheId == 3) {
                    this.tertiaryCache = DiskCache.open(cacheDir, appVer, valueCount, diskSize);
                } else if (cacheId == 4) {
                    this.fileDir = cacheDir;
                    // For the directory store, diskSize is an entry count: LruCache with the
                    // default sizeOf counts each entry as 1, so 50 means at most 50 indexed files.
                    this.fileCache = new LruCache<String, String>((int) diskSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            // Also called with evicted false when put replaces the path stored
                            // under a key; in that case the file is kept.
                            LogUtil.d(ImageCache.getTag(),
                                    key + StringCrypto.decodeString(new byte[]{}, 10) + oldValue + StringDecoder.decode(new byte[]{}, 57) + newValue);
                            // Evicted entries also lose their file on disk
                            if (evicted) {
                                FileUtils2.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Indexes every file already in the directory by its name, which is the hashed
                    // key that putFile used. With more than 50 files, each put past the limit
                    // evicts the least recently used entry and so deletes its file, and which
                    // files survive depends on the unspecified order of listFiles. A null listing
                    // throws and is logged by the Exception catch.
                    File[] files = cacheDir.listFiles();
                    int length = files.length;
                    int i = 0;
                    while (i < length) {
                        File file = files[i];
                        this.fileCache.put(file.getName(), file.getAbsolutePath());
                        i++;
                    }
                }
            } catch (IOException e) {
                LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 166) + e.getMessage());
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 96) + e2.getMessage());
            }
        }
    }

    /**
     * Returns {width, height} of the image stored under key in the primary store without decoding
     * its pixels. It returns null for an empty key, no store, no entry or an exception. With
     * inJustDecodeBounds set, BitmapFactory reads only the header and fills outWidth and
     * outHeight, which are -1 when the data cannot be decoded, so {-1, -1} can come back for a
     * stored entry that is not an image.
     */
    public int[] getImageSize(String key) {
        InputStream inputStream = null;
        int[] imageSize;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.primaryCache == null) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 35));
            return null;
        }
        DiskCache.Snapshot snapshot = null;
        try {
            snapshot = this.primaryCache.get(hashKey(key));
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            imageSize = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 116) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 219) + e2.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                    return null;
                } catch (Exception e3) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 216) + e3.getMessage());
                    return null;
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e4) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 134) + e4.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e5) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 71) + e5.getMessage());
                }
            }
            throw th;
        }
        // The stream comes from the snapshot, so it is closed before the snapshot on this path and
        // on the error paths.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 96) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 31) + e2.getMessage());
            }
        }
        return imageSize;
    }

    public boolean hasTertiary(String key) {
        return containsEntry(this.tertiaryCache, key);
    }

    /**
     * Decodes key's primary entry at full resolution. It returns null for an empty key, no store,
     * no entry, data BitmapFactory cannot decode, or an exception during lookup or decoding. For a
     * smaller image, use getSampleSize and then decodeBitmap.
     */
    public Bitmap getBitmap(String key) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.primaryCache == null) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 116));
            return null;
        }

        DiskCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(key);
            snapshot = this.primaryCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e3) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 208) + e3.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e4) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 36) + e4.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                    return bitmap;
                } catch (Exception e5) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 111) + e5.getMessage());
                    return bitmap;
                }
            }
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e6) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 212) + e6.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e7) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 186) + e7.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 184) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 44) + e2.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Asks the primary store for the file it uses for value 0 of key's entry. It returns null when
     * the lookup throws, for example before init has opened the store.
     */
    public File getFile(String key) {
        try {
            String hashKey = hashKey(key);
            return this.primaryCache.getCacheFile(hashKey, 0);
        } catch (Exception e) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 55) + e.getMessage());
            return null;
        } finally {
            DiskCache.closeQuietly((DiskCache.Snapshot) null);
        }
    }

    /**
     * Tells whether cache holds an entry for key's hash by requesting a snapshot and closing it at
     * once, since only its presence matters. An empty key, a null store, an empty hash or any
     * exception gives false.
     */
    public boolean containsEntry(DiskCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 203));
            return false;
        }
        DiskCache.Snapshot snapshot;
        try {
            String hashKey = hashKey(key);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }
            snapshot = cache.get(hashKey);
        } catch (IOException e3) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 52) + e3.getMessage());
            return false;
        } catch (Exception e4) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 197) + e4.getMessage());
            return false;
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 106) + e.getMessage());
            }
            return true;
        }
        return false;
    }

    public boolean hasPrimary(String key) {
        return containsEntry(this.primaryCache, key);
    }

    /**
     * Returns the entries of imageList that have no primary-store entry, keeping their order and
     * any duplicates. A null or empty list gives null rather than an empty list. When the primary
     * store is not open, and for empty strings, containsEntry answers false, so those entries
     * always count as uncached.
     */
    public ArrayList<String> filterUncached(ArrayList<String> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return null;
        }
        ArrayList<String> uncached = new ArrayList<String>();
        for (String imageUrl : imageList) {
            if (!hasPrimary(imageUrl)) {
                uncached.add(imageUrl);
            }
        }
        return uncached;
    }

    /**
     * Computes an integer downscale factor for key's primary image from its bounds and the target
     * size. Each axis gives floor(actual / target), and the smaller value wins, so neither side is
     * reduced below its target. Example: a 1000 × 800 image with a 300 × 300 target gives
     * floor(3.33) = 3 and floor(2.67) = 2, so the result is 2. A target of 0 on one axis makes
     * that axis 1, which caps the result at 1; both targets 0, an empty key, no store, no entry or
     * an exception also give 1.
     */
    public int getSampleSize(String key, float targetWidth, float targetHeight) {
        if (TextUtils.isEmpty(key)) {
            return 1;
        }
        if (targetWidth == 0.0f && targetHeight == 0.0f) {
            return 1;
        }
        if (this.primaryCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 148));
            return 1;
        }
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int sampleSize = 1;
        try {
            snapshot = this.primaryCache.get(hashKey(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int width = targetWidth == 0.0f ? 1 : (int) Math.floor((double) (((float) options.outWidth) / targetWidth));
                int height = targetHeight == 0.0f ? 1 : (int) Math.floor((double) (((float) options.outHeight) / targetHeight));
                sampleSize = Math.min(width, height);
            }
        } catch (Exception e5) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 39) + e5.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e22) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 45) + e22.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                    return 1;
                } catch (Exception e3) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 110) + e3.getMessage());
                    return 1;
                }
            }
            return 1;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e7) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 222) + e7.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e6) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 211) + e6.getMessage());
                }
            }
            throw th;
        }
        // A factor of 0 or less, as from an image smaller than its target (400 / 500 floors to 0)
        // or from bounds of -1, falls through to the final return of 1, so callers never get a
        // factor below 1.
        if (sampleSize > 1) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 4) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e2) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 205) + e2.getMessage());
                }
            }
            return sampleSize;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e3) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 184) + e3.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e4) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 42) + e4.getMessage());
            }
        }
        return 1;
    }

    /**
     * Maps a key to the hex form of its digest, under the algorithm whose name is decoded here,
     * after encoding the key with the platform default charset. Each key therefore becomes a
     * fixed-length name made only of hex digits. If the digest cannot be made, the decimal
     * String.hashCode is used instead, which can be negative, such as "-123". An empty or null key
     * gives an empty string.
     */
    public String hashKey(String key) {
        String hex = "";
        if (!TextUtils.isEmpty(key)) {
            try {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 236));
                digest.update(key.getBytes());
                hex = bytesToHex(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                hex = String.valueOf(key.hashCode());
            } catch (Exception e2) {
                hex = String.valueOf(key.hashCode());
            }
        }
        return hex;
    }

    /**
     * Stores a stream as a file named by the hashed URL in fileDir and indexes it. If the index
     * already has a path for that hash, it returns true without reading in. The index is updated
     * only after saveToFile reports success. Any exception, including one from an unset index
     * before init, gives false.
     */
    public boolean putFile(String imageUrl, InputStream in) {
        try {
            String hashKey = hashKey(imageUrl);
            if (!TextUtils.isEmpty(this.fileCache.get(hashKey))) {
                return true;
            }
            String absolutePath = this.fileDir.getAbsolutePath() + File.separator + hashKey;
            if (!FileUtils2.saveToFile(absolutePath, in)) {
                return false;
            }
            this.fileCache.put(hashKey, absolutePath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a path under the app cache directory from decoded segments around the hashed URL, but
     * only when the secondary store has an entry. Otherwise, or on an exception, it returns an
     * empty string. The path is assembled as text and not checked on disk.
     */
    public String getSecondaryPath(Context context, String url) {
        if (!hasSecondary(url)) {
            return "";
        }
        try {
            String absolutePath = context.getCacheDir().getAbsolutePath();
            return absolutePath + StringCrypto.decodeString(new byte[]{}, 82) + StringCrypto.decodeString(new byte[]{}, 41)
                    + hashKey(url) + StringCrypto.decodeString(new byte[]{}, 108);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 63) + e.getMessage());
            return "";
        }
    }

    /**
     * Looks up the hashed URL in the index first and then in the directory itself, so a file that
     * is on disk but not in the index is found and indexed again. It returns an empty string when
     * neither has it. Unlike most methods here it catches nothing, so init must have run first.
     */
    public String getFilePath(String url) {
        String hashKey = hashKey(url);
        String cachedPath = this.fileCache.get(hashKey);
        if (!TextUtils.isEmpty(cachedPath)) {
            return cachedPath;
        }
        String path = this.fileDir.getAbsolutePath() + File.separator + hashKey;
        File file = new File(path);
        if (file.exists()) {
            path = file.getAbsolutePath();
            // Adding this path can push the index past its 50 entries, and the evicted entry's
            // file is then deleted.
            this.fileCache.put(hashKey, path);
            return path;
        }
        return "";
    }

    /**
     * Decodes key's primary entry, downscaled by sampleSize when it is above 1, as returned by
     * getSampleSize. A factor of 2 gives about half the width and height, a quarter of the pixels;
     * factors of 1 or less decode at full size. Null comes back for an empty url, no store, no
     * entry, undecodable data or an exception.
     */
    public Bitmap decodeBitmap(String url, int sampleSize) {
        DiskCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (this.primaryCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 190));
            return null;
        }
        try {
            String hashKey = hashKey(url);
            snapshot = this.primaryCache.get(hashKey);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e5) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 160) + e5.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e6) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 147) + e6.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                    return bitmap;
                } catch (Exception e22) {
                    LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 191) + e22.getMessage());
                    return bitmap;
                }
            }
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e222) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 195) + e222.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e7) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 184) + e7.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e3) {
                LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 244) + e3.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e4) {
                LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 197) + e4.getMessage());
            }
        }
        return bitmap;
    }

    public boolean putSecondary(String url, InputStream input) {
        return writeEntry(this.secondaryCache, url, input);
    }

    /**
     * Copies data into key's entry in store and commits it, returning true only after the commit.
     * The copy goes byte by byte through 8192-byte buffers on both sides. The output is flushed
     * before the commit so that buffered bytes reach the editor's stream first. When edit gives no
     * editor, nothing is written, the store is still flushed and the result is false. An
     * IOException aborts the editor; other exceptions only close the streams.
     */
    public boolean writeEntry(DiskCache store, String key, InputStream data) {
        boolean result = false;
        if (store == null) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 156));
            return false;
        }
        DiskCache.Editor editor = null;
        String hashKey = hashKey(key);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            editor = store.edit(hashKey);
            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                outputStream = new BufferedOutputStream(outputStream, 8192);
                inputStream = new BufferedInputStream(data, 8192);
                while (true) {
                    int read = inputStream.read();
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(read);
                }
                outputStream.flush();
                editor.commit();
                result = true;
            }
            store.flush();
        } catch (IOException exception) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 75) + exception.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e3) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 29) + exception.getMessage());
                }
            }
            try {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            } catch (Exception e4) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 194) + e4.getMessage());
            }
            return result;
        } catch (Exception e5) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 133) + e5.getMessage());
            try {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            } catch (Exception e6) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 223) + e6.getMessage());
            }
            return result;
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            } catch (Exception e7) {
                LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 251) + e7.getMessage());
            }
            throw th;
        }
        try {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 53) + e.getMessage());
        }
        return result;
    }

    public boolean putPrimary(String url, InputStream input) {
        return writeEntry(this.primaryCache, url, input);
    }

    public boolean putTertiary(String url, InputStream input) {
        return writeEntry(this.tertiaryCache, url, input);
    }

    /**
     * Uses the same scheme as getSecondaryPath, with the tertiary store's existence check and its
     * own decoded segments.
     */
    public String getTertiaryPath(Context context, String url) {
        if (!hasTertiary(url)) {
            return "";
        }
        try {
            String absolutePath = context.getCacheDir().getAbsolutePath();
            return absolutePath + StringCrypto.decodeString(new byte[]{}, 215) + StringDecoder.decode(new byte[]{}, 13)
                    + hashKey(url) + StringCrypto.decodeString(new byte[]{}, 135);
        } catch (Exception e) {
            LogUtil.d(TAG, StringCrypto.decodeString(new byte[]{}, 149) + e.getMessage());
            return "";
        }
    }

    /**
     * Writes each byte as two lowercase hex digits. Masking with 255 turns the signed byte into 0
     * to 255, so -1 becomes ff, and single-digit values get a leading zero, so 10 becomes 0a. A
     * 16-byte digest gives 32 characters; null gives an empty string.
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }
}
