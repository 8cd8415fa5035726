/*
 * Tracks downloaded media files in an insertion-ordered map keyed by a hash of the URL, mirrored
 * by an append-only index file in the app cache directory in which each line records status, file
 * name, key, size and time. init must run first: it sets download concurrency, replays the index
 * into the map, makes sure the index exists and then evicts. putCache runs eviction, moves a
 * finished download from its cache path to a backup path and records the entry, while isCached
 * checks the map and the file size. Eviction first drops expired entries, then removes the
 * earliest-inserted entries while the total size is over the limit. Every change to an entry
 * appends a status line, and loadIndex compacts the file once it grows past 500 lines.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.cache2.ImageCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class FileCacheManager {

    // 文件夹大小，单位byte
    private long maxSize = 3000 * 1024;
    // 文件缓存的过期时间，单位ms
    private long expireTime = 3 * 24 * 60 * 60 * 1000;
    // LinkedHashMap，按插入顺序
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>();
    /**
     * Only meaningful inside one evictExpired call, which sums into it and resets it to 0 before
     * returning.
     */
    private long currentSize;
    private static FileCacheManager instance = new FileCacheManager();
    /**
     * Held by putCache and init around every map change and index write they make.
     */
    private static final byte[] lock = new byte[0];

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * 对下载完成的文件进行校验大小验证
     *
     * @param context
     * @param url
     * @param fileSize
     * @return
     */
    public boolean validateCache(Context context, String url, long fileSize) {
        // On a size mismatch the file for the url is deleted and false is returned; no map entry
        // or index line is changed here.
        if (!DownloadUtils.isFileSizeMatch(context, url, fileSize)) {
            // 文件大小不对，删除文件
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 记录下载完成的缓存文件
     *
     * @param context
     * @param url
     * @param fileSize
     * @return
     */
    public boolean putCache(Context context, String url, long fileSize) {
        // A null context, empty url or non-positive size returns false without touching the map or
        // the index.
        if (context != null && !TextUtils.isEmpty(url) && fileSize > 0) {
            String fileName = DownloadUtils.encodeFileName(url);
            String key = ImageCache.getInstance().hashKey(url);
            // Built before the lock with the current time; updateEntry sets its status later.
            CacheEntry newEntry = createEntry(fileName, key, fileSize);
            synchronized (lock) {
                // 执行删除
                evictExpired(context);
                CacheEntry entry = entries.get(key);
                if (entry != null) {
                    // 遍历缓存，缓存中已存在，但是文件大小不一致
                    if (!isApproximately(entry.fileSize, fileSize)) {
                        entry.status = StringDecoder.decodeString(new byte[]{}, 149);
                        entry.time = System.currentTimeMillis();
                        deleteFile(context, fileName);
                        writeEntry(context, entry);
                        // 重命名缓存文件
                        if (!renameCacheFile(context, url)) {
                            // If the rename fails, the map still holds the old entry with its
                            // changed status and time, and the new entry is not stored.
                            return false;
                        }
                        // 更新CacheEntry
                        updateEntry(newEntry, StringCrypto.decodeString(new byte[]{}, 32), key, context);
                    } else {
                        // 可以认为一致已经写入
                        updateEntry(newEntry, StringCrypto.decodeString(new byte[]{}, 204), key, context);
                    }
                } else {
                    // 重命名缓存文件
                    if (!renameCacheFile(context, url)) {
                        return false;
                    }
                    updateEntry(newEntry, StringCrypto.decodeString(new byte[]{}, 83), key, context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 改变CacheEntry内容
     *
     * @param newEntry CacheEntry
     * @param status   状态
     * @param key      缓存的key
     * @param context  context
     */
    private void updateEntry(CacheEntry newEntry, String status, String key, Context context) {
        // 一次下载
        newEntry.status = status;
        // Replaces any previous mapping for the key, while writeEntry appends another line, so the
        // index holds one line per change rather than one per key.
        entries.put(key, newEntry);
        writeEntry(context, newEntry);
    }

    // 大小相差不足10视为同一个文件
    private boolean isApproximately(long a, long b) {
        // Both bounds are strict, so the difference must be below 10: a=100, b=109 is true, b=110
        // is false.
        if (a > (b - 10) && a < (b + 10)) {
            return true;
        }
        return false;
    }

    /**
     * 重命名缓存文件
     *
     * @param context context
     * @param url     广告素材的url
     * @return 是否重命名成功
     */
    private boolean renameCacheFile(Context context, String url) {
        try {
            // Moves the file from the getFilePath location to the getBackupPath location; false is
            // returned when the source is missing, renameTo fails (for example when the target
            // directory does not exist) or an exception occurs.
            File oldFile = new File(getFilePath(context, url));
            File newFile = new File(getBackupPath(context, url));
            if (oldFile.exists()) {
                return oldFile.renameTo(newFile);
            }
        } catch (Exception e) {

        }
        return false;
    }

    private boolean deleteFile(Context context, String fileName) {
        // Resolves the path through DownloadUtils.getCacheFilePath; false is returned when the
        // file is absent or cannot be deleted, and exceptions are swallowed.
        String filePath = DownloadUtils.getCacheFilePath(context, fileName);
        File file = new File(filePath);
        try {
            return file.delete();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 确保index文件存在
     *
     * @param context context
     * @return true index文件存在
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String indexPath = getIndexPath(context);
        File file = new File(indexPath);
        if (file.exists()) {
            return true;
        }
        try {
            // createNewFile creates only the file itself, not missing parent directories.
            return file.createNewFile();
        } catch (Exception e) {

        }
        return false;
    }

    private String getIndexPath(@NonNull Context context) {
        // Cache directory followed by two decoded path segments; loadIndex and writeEntry both use
        // this path.
        return context.getCacheDir() + StringDecoder.decodeString(new byte[]{}, 94) + StringCrypto.decodeString(new byte[]{}, 72);
    }

    /**
     * 创建CacheEntry
     *
     * @param fileName 缓存文件名
     * @param key      缓存的key
     * @param fileSize 缓存的大小
     * @return CacheEntry对象
     */
    private CacheEntry createEntry(String fileName, String key, long fileSize) {
        // 创建暂时记录的CacheEntry
        CacheEntry tmpEntry = new CacheEntry();
        tmpEntry.fileName = fileName;
        tmpEntry.key = key;
        tmpEntry.fileSize = fileSize;
        tmpEntry.time = System.currentTimeMillis();
        return tmpEntry;
    }

    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        // Below Android N the path is switched to external storage; if that throws, dirPath stays
        // empty and false is returned. mkdirs also returns false when the directory already
        // exists.
        String dirPath = context.getCacheDir() + StringCrypto.decodeString(new byte[]{}, 249);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            dirPath = "";
            try {
                dirPath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decodeString(new byte[]{}, 38) +
                        StringCrypto.decodeString(new byte[]{}, 123);
            } catch (Exception e) {

            }
        }

        if (!TextUtils.isEmpty(dirPath)) {
            File dirFile = new File(dirPath);
            try {
                return dirFile.mkdirs();
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 将缓存的任务改为删除任务
     *
     * @param context context
     */
    private void evictExpired(Context context) {
        // First pass: an entry older than expireTime has its file deleted, then gets a status line
        // appended and leaves the map; if the delete fails, the entry stays and its size is not
        // counted. All other entries add their fileSize to currentSize.
        if (entries != null && entries.size() != 0) {
            Iterator<String> it = entries.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                CacheEntry entry = entries.get(key);
                if (entry != null) {

                    if (System.currentTimeMillis() - entry.time > expireTime) {
                        // 过期了，先删除文件，再删除任务
                        if (deleteFile(context, entry.fileName)) {
                            entry.status = StringCrypto.decodeString(new byte[]{}, 25);
                            entry.time = System.currentTimeMillis();
                            writeEntry(context, entry);
                            it.remove();
                        }
                        continue;
                    }
                    currentSize += entry.fileSize;
                }
            }
            // 缓存文件个数
            int size = entries.size();
            // Second pass runs only when the total exceeds maxSize and more than one entry
            // remains. Example: maxSize 3,072,000 and entries of 2,000,000, 1,500,000 and 500,000
            // give 4,000,000; deleting the first leaves 2,000,000, which is within the limit, so
            // it stops.
            if (currentSize > maxSize && size > 1) {
                Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
                while (iterator.hasNext()) {
                    CacheEntry entry = iterator.next().getValue();
                    // Entries whose file cannot be deleted are skipped and stay in the map, and
                    // their size is not subtracted.
                    if (entry != null && deleteFile(context, entry.fileName)) {
                        iterator.remove();
                        size--;
                        entry.time = System.currentTimeMillis();
                        entry.status = StringCrypto.decodeString(new byte[]{}, 239);
                        writeEntry(context, entry);
                        // CacheSize不超过阈值或者只剩一个文件时停止
                        if ((currentSize -= entry.fileSize) <= maxSize || size == 1) {
                            break;
                        }
                    }
                }
                currentSize = 0;
            } else {
                currentSize = 0;
            }
        }
    }

    public void init(Context context) {
        // Concurrency is set to 10 on every init, inside the 1 to 50 range that
        // setConcurrentDownloads allows.
        setConcurrentDownloads(10);
        synchronized (lock) {
            // 从index文件读取到HashMap中
            loadIndex(context, entries);
            // 检查是否存在index文件
            ensureIndexFile(context);
            // 执行删除
            evictExpired(context);
        }
    }


    /**
     * 在文件缓存下写入index文件
     *
     * @param context     context
     * @param entry 缓存实体
     */
    private void writeEntry(Context context, CacheEntry entry) {
        // A null context or entry is ignored without writing anything.
        if (context == null || entry == null) {
            return;
        }
        File indexFile = new File(getIndexPath(context));
        // index文件存在
        if (ensureIndexFile(context)) {
            // 将entry转换为string
            String recoderItem = entry.status + StringCrypto.decodeString(new byte[]{}, 174) + entry.fileName + StringCrypto.decodeString(new byte[]{}, 236)
                    + entry.key + StringDecoder.decodeString(new byte[]{}, 152) + entry.fileSize + StringDecoder.decodeString(new byte[]{}, 205)
                    + entry.time;

            FileWriter indexFileW = null;
            try {
                // Opened in append mode, so each call adds one record; the file shrinks only when
                // loadIndex deletes and rewrites it.
                indexFileW = new FileWriter(indexFile, true);
                // 将entry写入index中
                indexFileW.write(recoderItem + StringCrypto.decodeString(new byte[]{}, 248));
            } catch (Exception e) {

            } finally {
                try {
                    if (indexFileW != null) {
                        indexFileW.close();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 加载缓存文件
     *
     * @param context    context
     * @param entriesNew 要返回的HashMap
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entriesNew) {
        if (context == null || entriesNew == null) {
            return;
        }
        File indexFile = new File(getIndexPath(context));
        // With no index, an empty one is created and the map is left as it is.
        if (!indexFile.exists()) {
            ensureIndexFile(context);
            return;
        }
        FileReader indexFileR = null;
        try {
            int count = 0;
            indexFileR = new FileReader(indexFile);
            BufferedReader bufferedReader = new BufferedReader(indexFileR);
            String recoderItem;
            // Lines are replayed in order, so a later line for a key overrides an earlier one; a
            // status equal to either of two decoded values removes the key, and any other valid
            // status puts it.
            while (true) {
                recoderItem = bufferedReader.readLine();
                if (!TextUtils.isEmpty(recoderItem)) {
                    // Counts every non-empty line, including lines that later fail validation.
                    count++;
                    // 分割每一行的数据
                    CacheEntry entry = parseEntry(recoderItem);
                    if (isEntryValid(entry)) {
                        // 根据状态从HashMap中移除或保存到HashMap中
                        if (StringCrypto.decodeString(new byte[]{}, 250).equals(entry.status)
                                || StringCrypto.decodeString(new byte[]{}, 248).equals(entry.status)) {
                            entriesNew.remove(entry.key);
                        } else {
                            entriesNew.put(entry.key, entry);
                        }
                    }
                } else {
                    // 如果index文件大小大于500，同时个数大于0，先删除index文件，重新创建文件，写入到文件
                    if (count > 500 && entriesNew.size() > 0) {
                        if (indexFile.delete()) {
                            if (ensureIndexFile(context)) {
                                Iterator<String> iterator = entriesNew.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    CacheEntry tmpEntry = entriesNew.get(key);
                                    if (tmpEntry != null) {
                                        tmpEntry.status = StringCrypto.decodeString(new byte[]{}, 26);
                                        writeEntry(context, tmpEntry);
                                    }
                                }
                            }
                        }
                    }
                    // readLine returns null at end of file, which TextUtils.isEmpty treats as
                    // empty, so reading also stops at the first blank line.
                    break;
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                if (indexFileR != null) {
                    indexFileR.close();
                }
            } catch (Exception e) {

            }
        }
    }

    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        // All five fields are required, and size and time must be positive, so a line whose
        // numbers failed to parse (left at 0) is rejected.
        if (TextUtils.isEmpty(entry.status) || TextUtils.isEmpty(entry.fileName)
                || TextUtils.isEmpty(entry.key) || entry.fileSize <= 0 || entry.time <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 加载index文件的内容，转成CacheEntry
     *
     * @param recoderItem 缓存实体，index文件中的一行
     * @return CacheEntry
     */
    private CacheEntry parseEntry(String recoderItem) {
        // Each non-empty piece is assigned by its position; missing pieces stay null or 0, pieces
        // beyond index 4 are ignored, and a bad number is caught and left at 0.
        String[] items = recoderItem.split(StringDecoder.decodeString(new byte[]{}, 200));
        CacheEntry entry = null;
        if (items != null) {
            entry = new CacheEntry();
            for (int i = 0; i < items.length; i++) {
                if (!TextUtils.isEmpty(items[i])) {
                    try {
                        switch (i) {
                            case 0:
                                entry.status = items[i];
                                break;
                            case 1:
                                entry.fileName = items[i];
                                break;
                            case 2:
                                entry.key = items[i];
                                break;
                            case 3:
                                entry.fileSize = Long.parseLong(items[i]);
                                break;
                            case 4:
                                entry.time = Long.parseLong(items[i]);
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
        return entry;
    }


    public boolean isCached(Context context, String url, long fileSize) {
        // Reads the map without taking the lock; the recorded size must be within 10 bytes of
        // fileSize before DownloadUtils decides if the download is complete.
        String key = ImageCache.getInstance().hashKey(url);
        CacheEntry entry = entries.get(key);
        if (entry != null) {
            // 一致已经下载完毕
            if (isApproximately(entry.fileSize, fileSize)) {
                return DownloadUtils.isDownloadComplete(context, url, fileSize);
            }
        }
        return false;
    }

    /**
     * 获取缓存的文件路径
     *
     * @param context context[必要参数]
     * @param url     广告素材地址[必要参数]
     * @return 返回的是通过路径名直接获得文件路径名称信息
     */
    private String getFilePath(Context context, String url) {
        // An empty result makes new File("") report that it does not exist, so renameCacheFile
        // returns false.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        } else {
            return context.getCacheDir() + StringCrypto.decodeString(new byte[]{}, 9) + DownloadUtils.encodeFileName(url);
        }
    }

    /**
     * 获取储存的路径
     *
     * @param context
     * @param url
     * @return
     */
    private String getBackupPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        } else {
            String dirPath = context.getCacheDir() + StringCrypto.decodeString(new byte[]{}, 156) + DownloadUtils.encodeFileName(url);
            // Below Android N, external storage is used; if reading it throws, the cache-directory
            // path built above is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // SD卡
                try {
                    dirPath = Environment.getExternalStorageDirectory().getPath() + StringCrypto.decodeString(new byte[]{}, 250) +
                            StringDecoder.decodeString(new byte[]{}, 227) + DownloadUtils.encodeFileName(url);
                } catch (Exception e) {

                }
            }
            return dirPath;
        }
    }

    public void setConcurrentDownloads(int downloadNum) {
        // Clamps to 1 to 50: 0 becomes 1, 80 becomes 50.
        if (downloadNum < 1) {
            downloadNum = 1;
        } else if (downloadNum > 50) {
            downloadNum = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(downloadNum);
    }

    /**
     * 设置SDK最大的缓存空间
     *
     * @param cacheSize 最大的缓存空间
     */
    public void setMaxSize(int cacheSize) {
        // Input is in kilobytes, for example 5000 becomes 5,120,000 bytes; a negative value gives
        // 1024 bytes, and 0 gives 0, so any positive total then exceeds the limit.
        if (cacheSize < 0) {
            maxSize = 1024;
        } else {
            maxSize = cacheSize * 1024L;
        }
    }

    /**
     * 设置SDK文件缓存过期时间
     *
     * @param expireMinutes 过期的分钟数
     */
    public void setExpireMinutes(int expireMinutes) {
        // Input is in minutes; a value of 0 or less gives one minute, and the long literal keeps
        // the product from overflowing, for example 60 becomes 3,600,000 ms.
        if (expireMinutes <= 0) {
            expireTime = 1 * 60 * 1000;
        } else {
            expireTime = expireMinutes * 60 * 1000L;
        }
    }

}
