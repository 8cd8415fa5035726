/*
 * One static check: a null file, a directory, a missing file or a zero-length file all fail.
 */
package ad.sdk.core.drawable.store.file.check;

import java.io.File;

/**
 * Checks that a cached file can be used: a regular file with content.
 */
public class CacheFileChecker {
    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
