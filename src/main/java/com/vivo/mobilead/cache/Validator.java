/*
 * Null checks that throw a NullPointerException with no message; checkNotNull returns its argument
 * so it can wrap an assignment.
 */
package com.vivo.mobilead.cache;

/** Argument checks of the cache stores. */
public final class Validator {
    private Validator() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Stops at the first null value; an empty call passes.
     */
    public static void checkAllNotNull(Object... values) {
        for (Object value : values) {
            checkNotNull(value);
        }
    }
}
