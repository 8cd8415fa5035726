/*
 * Offers static file helpers: hex digests read in 8 KB chunks, a stream-to-file copy that creates
 * missing parent directories, recursive delete, and quiet closing. Failures are logged and
 * reported as null or false rather than thrown.
 */
package com.vivo.unionsdk.utils;

import com.vivo.mobilead.util.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** File copy, delete and digest. */
public class FileUtils {

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending, so -1 gives "ff" and 10
            // gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The file's digest in lower-case hex with the given algorithm, or null on failure. */
    public static String digest(File file, String algorithm) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            // An unknown algorithm name throws here and yields null, as does a read error.
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            LOG.e("FileUtils", "digest of " + file, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Writes the stream to the file (appending when asked); true when all was written. */
    public static boolean copyToFile(InputStream is, File file, boolean append) {
        if (is == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if it fails, opening the file throws and the
            // method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // The input stream is left open for the caller, and only the output is closed; a
            // failure midway leaves the bytes already written in the file.
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy to " + file, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Deletes a file or a directory tree. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for plain files, so only directories recurse; children go first
        // because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only this top-level delete decides the result; a failure among the children shows up as
        // this one failing.
        return file.delete();
    }

    public static void closeQuietly(Closeable c) {
        IoUtils.closeQuietly(c);
    }
}
