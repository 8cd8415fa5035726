/*
 * Builds a string of seven flags, each from one device check: whether certain files exist, whether
 * a proc file's text holds a marker, whether the caller's flavor and hardware strings match
 * decoded values, and whether android.os.Build fields equal decoded constants. The check helpers
 * catch their own exceptions and report false on failure, and boolToFlag turns each result into
 * the flag text.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import com.vivo.mobilead.antifraud.util.Codec;
import com.vivo.mobilead.request.UrlUtils;

public final class EmulatorDetector {
    private static String cachedInfo = "";

    private static final String[] suPaths = new String[]{};
    private static final String[] searchTokens = new String[]{};
    private static final String[] rootPaths = new String[]{};
    private static final String[] emulatorBoards = new String[]{};

    // One flag per check, in a fixed order.
    public static String buildInfo(String flavor, String hardware) {
        // Positions, left to right: su binary, proc marker, root files, a fourth slot always built
        // from false, flavor against the board list, the Build-field comparison, then lowercased
        // hardware. The Build comparison is true as soon as any one of its seven fields equals its
        // decoded constant, checked with short-circuit.
        return boolToFlag(hasSuBinary()) + boolToFlag(procContainsMarker()) + boolToFlag(hasRootFiles()) + boolToFlag(false) + boolToFlag(isBoardMatch(flavor)) + boolToFlag(StringDecoder.decode(new byte[]{}, 18).equals(Build.BOARD) || StringDecoder.decode(new byte[]{}, 216).equals(Build.BOOTLOADER) || StringCrypto.decode(new byte[]{}, 208).equals(Build.BRAND) || StringDecoder.decode(new byte[]{}, 246).equals(Build.DEVICE) || StringCrypto.decode(new byte[]{}, 203).equals(Build.MODEL) || StringCrypto.decode(new byte[]{}, 172).equals(Build.PRODUCT) || StringDecoder.decode(new byte[]{}, 232).equals(Build.HARDWARE)) + boolToFlag(matchesLowercase(hardware));
    }

    private static String boolToFlag(boolean condition) {
        // Both flag strings are decoded again on every call rather than cached.
        return condition ? StringCrypto.decode(new byte[]{}, 254) : StringDecoder.decode(new byte[]{}, 132);
    }

    private static boolean hasSuBinary() {
        try {
            String[] paths = suPaths;
            // The first path that exists ends the search with true; any exception makes the check
            // report false.
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isBoardMatch(String flavor) {
        try {
            String[] patterns = emulatorBoards;
            // Only index 0 is compared, ignoring case; a null flavor compares unequal rather than
            // throwing.
            for (int i = 0; i <= 0; i++) {
                String pattern = patterns[i];
                if (pattern.equalsIgnoreCase(flavor)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasRootFiles() {
        try {
            String[] paths = rootPaths;
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isEmulatorStub() {
        return false;
    }

    private static boolean procContainsMarker() {
        try {
            File procFile = new File(StringDecoder.decode(new byte[]{}, 95));
            // An absent or unreadable file skips the read and gives false.
            if (procFile.exists() && procFile.canRead()) {
                byte[] buffer;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(procFile);
                    buffer = UrlUtils.readAllBytes(fis);
                    // The bytes are decoded with the platform default charset.
                    String content = new String(buffer);
                    String[] tokens = searchTokens;
                    for (int i = 0; i <= 0; i++) {
                        if (content.contains(tokens[i])) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Closing in finally also runs when the early return on a match fires.
                    Codec.close(fis);
                }
            }
            // Read errors swallowed by the inner catch also end here as false.
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean matchesLowercase(String target) {
        try {
            // A null target throws NullPointerException, caught below as false; lowercasing uses
            // the default locale.
            return target.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 164));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isEmulator() {
        // True if any one Build field equals its decoded constant, in the same shape as the sixth
        // flag in buildInfo but with different decode keys.
        return StringCrypto.decode(new byte[]{}, 169).equals(Build.BOARD) || StringDecoder.decode(new byte[]{}, 59).equals(Build.BOOTLOADER) || StringCrypto.decode(new byte[]{}, 97).equals(Build.BRAND) || StringDecoder.decode(new byte[]{}, 227).equals(Build.DEVICE) || StringDecoder.decode(new byte[]{}, 81).equals(Build.MODEL) || StringCrypto.decode(new byte[]{}, 141).equals(Build.PRODUCT) || StringCrypto.decode(new byte[]{}, 245).equals(Build.HARDWARE);
    }
}
