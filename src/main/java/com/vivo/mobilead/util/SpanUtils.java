/*
 * Joins four text parts into a CharSequence using TextStyleUtils.buildText, which drops empty
 * parts.
 */
package com.vivo.mobilead.util;

/** A tag text from its parts (see {@link TextStyleUtils#buildText}). */
public final class SpanUtils {
    private SpanUtils() {
    }

    public static CharSequence buildSpan(String first, String second, String third, String fourth) {
        return TextStyleUtils.buildText(first, second, third, fourth);
    }
}
