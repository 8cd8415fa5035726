/*
 * Provides file read and write helpers, a rename-or-copy move, MD5 key hashing, and lookups of
 * cached files in app storage folders. The write paths behave differently on failure:
 * writeAtomically and writeBytes throw on I/O errors and skip empty data, while tryWriteBytes and
 * writeStringSafely return false instead. The folder getters form a chain from the cache root
 * (external cache, otherwise internal) to the storage, hash and sub-cache folders, and each
 * creates its folder when it is missing. getFreshCachedFile and getCachedFile resolve names inside
 * those folders and refresh last-modified times on hits.
 */
package ad.cache.util;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import ads.plugin.impl.core.log.SdkLog;
import ads.plugin.impl.core.base.text.Encodings;
import com.vivo.secboxsdk.util.HashUtil;
import ads.plugin.impl.core.base.runtime.AdRuntime;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils2 {
    /**
     * Log tag passed to the AppLog calls in the cache lookups below.
     */
    public static final String TAG = StringDecoder.decode(new byte[] {}, 156);

    // Existing files are replaced by writing a temporary sibling first and renaming it over the target.
    public static void writeAtomically(File file, byte[] bytes) throws Exception {
        // A null file, null bytes or a zero-length array return without touching the file, so an
        // empty array never truncates existing content.
        if (file == null || bytes == null || bytes.length == 0) return;

        // The parent folders are created first so that both the temp file and a first-time write
        // go into an existing folder. If creation fails, the FileOutputStream in writeBytes
        // throws.
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }

        if (file.exists()) {
            String name = file.getName();
            String sep = StringCrypto.decodeString(new byte[] {}, 146);
            String threadName = Thread.currentThread().getName();
            String mid = StringCrypto.decodeString(new byte[] {}, 154);
            long nanos = System.nanoTime();
            // The temp name joins the target name, the current thread name and System.nanoTime, so
            // two threads writing the same target use distinct temp files.
            File temp = new File(dir, name + sep + threadName + mid + nanos);
            writeBytes(temp, bytes);
            temp.renameTo(file);
        } else {
            // When there is no existing file, nothing can be half-overwritten, so the data is
            // written in place.
            writeBytes(file, bytes);
        }
    }

    public static void writeString(File file, String text) throws Exception {
        // Null or empty text is skipped without error. The text is encoded with Encodings.CHARSET
        // before the temp-file write.
        if (file == null || TextUtils.isEmpty(text)) return;
        writeAtomically(file, text.getBytes(Encodings.CHARSET));
    }

    public static boolean writeStringSafely(File file, String text) {
        if (file == null || TextUtils.isEmpty(text)) return false;
        // Unlike writeString, this writes directly over the target and turns I/O errors into
        // false.
        return tryWriteBytes(file, text.getBytes(Encodings.CHARSET));
    }

    public static String readText(File file) {
        // Returns null for a null or missing file, or after a read error. Otherwise it decodes the
        // bytes with the same charset the writers use.
        byte[] bytes = readBytes(file);
        if (bytes != null) {
            return new String(bytes, Encodings.CHARSET);
        }
        return null;
    }

    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer length comes from available(), and a single read call fills it.
                bytes = new byte[fis.available()];
                fis.read(bytes);
            } catch (IOException e) {
                // On error the stream is closed here and set to null so the finally block does not
                // close it a second time. The method then returns null.
                if (fis != null) {
                    try {
                        fis.close();
                        fis = null;
                    } catch (IOException ignored) {
                        fis = null;
                    }
                }
                bytes = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return bytes;
    }

    public static boolean tryWriteBytes(File file, byte[] bytes) {
        boolean success = false;
        // An empty array still opens the file, truncating it to zero bytes, and returns true.
        if (file != null && bytes != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.flush();
                fos.close();
                success = true;
            } catch (IOException e) {
                success = false;
            }
        }
        return success;
    }

    public static void writeBytes(File file, byte[] bytes) throws Exception {
        // This uses the same empty-input rule as writeAtomically. Exceptions from opening or
        // writing reach the caller after the buffered stream is closed.
        if (file == null || bytes == null || bytes.length == 0) return;
        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }

    public static boolean moveFile(File src, File dest) {
        if (src == null || dest == null || !src.exists()) return false;
        // A plain rename is tried first. If it fails, for example across filesystems, the content
        // is copied instead.
        boolean renamed = src.renameTo(dest);
        boolean result = false;
        if (!renamed) {
            try {
                FileInputStream fis = new FileInputStream(src);
                // copyStreamToFile closes fis itself. On this copy path, src is left where it is.
                result = copyStreamToFile(fis, dest);
            } catch (FileNotFoundException e) {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes ownership of in: whenever in and dest are both non-null, in is closed, even on
     * failure. Returns true only after the stream has been read to its end.
     */
    public static boolean copyStreamToFile(InputStream in, File dest) {
        boolean success = false;
        if (in != null && dest != null) {
            FileOutputStream fos = null;
            try {
                File parentDir = dest.getParentFile();
                boolean dirReady = true;
                // Missing parent folders are created. If mkdirs fails, nothing is written and the
                // result is false.
                if (parentDir != null && !parentDir.exists()) {
                    dirReady = parentDir.mkdirs();
                }
                if (dirReady) {
                    fos = new FileOutputStream(dest);
                    byte[] buf = new byte[16384];
                    while (true) {
                        int read = in.read(buf);
                        // read returns -1 at the end of the stream; a return of 0 also ends the
                        // loop.
                        if (read <= 0) break;
                        fos.write(buf, 0, read);
                    }
                    success = true;
                }
            } catch (Throwable e) {
                String fmt = StringCrypto.decodeString(new byte[] {}, 241);
                SdkLog.logInfo(String.format(fmt, dest.getAbsolutePath()));
                success = false;
            } finally {
                closeStream(in);
                closeQuietly(fos);
            }
        }
        return success;
    }

    /**
     * Returns HashUtil's MD5 digest of the key's bytes in Encodings.CHARSET. A null key throws
     * NullPointerException.
     */
    public static String hashKey(String key) {
        return HashUtil.md5(key.getBytes(Encodings.CHARSET));
    }

    /**
     * Performs the same computation as hashKey.
     */
    public static String hashString(String text) {
        return HashUtil.md5(text.getBytes(Encodings.CHARSET));
    }

    public static File getDataDir() {
        Context context = AdRuntime.getInstance().getContext();
        // getDir returns an app-private folder and creates it if needed.
        return context.getDir(StringCrypto.decodeString(new byte[] {}, 9), Context.MODE_PRIVATE);
    }

    public static File getDataSubDir() {
        File dir = new File(getDataDir(),
            StringDecoder.decode(new byte[] {}, 66));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheRootDir() {
        // The external cache dir is null when external storage is unavailable; the internal cache
        // dir is used in that case.
        File external = AdRuntime.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internal = AdRuntime.getInstance().getContext().getApplicationContext().getCacheDir();
        if (external == null) {
            external = internal;
        }
        return external;
    }

    public static File getStorageDir() {
        File newDir = new File(getCacheRootDir(),
            StringDecoder.decode(new byte[] {}, 219));
        if (!newDir.exists()) {
            newDir.mkdirs();
        }
        return newDir;
    }

    public static File getHashDir() {
        File dir = new File(getStorageDir(),
            StringDecoder.decode(new byte[] {}, 214));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Unlike the getters around it, this uses the internal cache dir directly and neither creates
     * nor checks the file.
     */
    public static File getCacheFile() {
        return new File(AdRuntime.getInstance().getContext().getCacheDir(),
            StringCrypto.decodeString(new byte[] {}, 229));
    }

    public static File getSubCacheDir() {
        File storage = getStorageDir();
        if (storage == null) return null;
        File sub = new File(storage,
            StringDecoder.decode(new byte[] {}, 81));
        if (!sub.exists()) {
            sub.mkdirs();
        }
        return sub;
    }

    /**
     * Entries in the hash folder are pairs: a data file named by the MD5 of input, plus a meta
     * file with an extra suffix. If both exist, both get the current time as last-modified and the
     * data file is returned. If only the meta file exists, it is deleted and the result is null.
     * If the meta file is missing, the result is null even when the data file exists.
     */
    public static File getFreshCachedFile(String input) {
        try {
            File hashDir = getHashDir();
            String hash = hashKey(input);
            if (!TextUtils.isEmpty(hash)) {
                String ext = StringCrypto.decodeString(new byte[] {}, 201);
                File metaFile = new File(hashDir, hash + ext);
                File dataFile = new File(hashDir, hash);
                if (metaFile.exists()) {
                    if (dataFile.exists()) {
                        dataFile.setLastModified(System.currentTimeMillis());
                        metaFile.setLastModified(System.currentTimeMillis());
                        String logFmt = StringCrypto.decodeString(new byte[] {}, 68);
                        AppLog.logWithArgs(TAG, logFmt, dataFile.getName());
                        return dataFile;
                    }
                    metaFile.delete();
                }
            }
        } catch (Exception e) {
            String msg = StringCrypto.decodeString(new byte[] {}, 52);
            AppLog.logError(TAG, msg, e);
        }
        return null;
    }

    /**
     * Returns a File even when it does not exist, so callers must check exists(). Only an existing
     * file gets its last-modified time refreshed. Returns null for an empty name or a missing
     * folder.
     */
    public static File getCachedFile(String fileName) {
        try {
            File subDir = getSubCacheDir();
            if (TextUtils.isEmpty(fileName) || subDir == null || !subDir.exists()) return null;
            File target = new File(subDir, fileName);
            if (target.exists()) {
                target.setLastModified(System.currentTimeMillis());
            }
            return target;
        } catch (Exception e) {
            String msg = StringCrypto.decodeString(new byte[] {}, 210);
            AppLog.logError(TAG, msg, e);
            return null;
        }
    }

    /**
     * A file counts as a zip if java.util.zip.ZipFile can open it. Any failure, including a null
     * file, returns false.
     */
    public static boolean isZipFile(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
