/*
 * Computes a file's MD5 digest as lowercase hex and compares it with an expected checksum.
 */
package integrity.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Checks a file against the MD5 checksum (hex) recorded for it. */
public class ChecksumVerifier {

    public static boolean verify(String checksum, File file) throws Exception {
        // A null checksum gives false without reading the file; the comparison ignores case, so
        // upper-case hex also matches. Read errors propagate as exceptions.
        return checksum != null && checksum.equalsIgnoreCase(md5(file));
    }

    public static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            // Streams the file in 8 KB chunks, so a large file is never loaded whole.
            for (int n; (n = in.read(buf)) > 0; ) digest.update(buf, 0, n);
        }
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two digits, so 0x0a becomes "0a", and the result is always 32
        // characters long.
        for (byte b : digest.digest()) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
