/*
 * Closes any number of Closeables and swallows their exceptions, for use in cleanup paths.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes streams quietly. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes each non-null closeable, ignoring failures to close. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // Each close has its own try, so one failing stream does not stop the others from closing.
        // A null array or a null element is skipped.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
