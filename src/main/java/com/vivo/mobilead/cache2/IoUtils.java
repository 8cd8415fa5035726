/*
 * Holds the charset constant that LineReader requires, plus helpers to empty a directory
 * recursively and to close resources while ignoring checked exceptions.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public final class IoUtils {

    /**
     * LineReader rejects any charset not equal to this one.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(StringCrypto.decodeString(new byte[]{}, 171));

    static {
        // Charset.forName throws if the charset is unsupported, which makes class initialisation
        // fail early.
        Charset.forName(StringDecoder.decode(new byte[]{}, 14));
    }

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 212) + dir);
        }
        for (File file : files) {
            // Directories are emptied first so their own delete can succeed; the first failed
            // delete stops the walk and leaves the remaining files in place.
            if (file.isDirectory()) deleteContents(file);
            if (!file.delete()) {
                throw new IOException(StringCrypto.decodeString(new byte[]{}, 122) + file);
            }
        }
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
