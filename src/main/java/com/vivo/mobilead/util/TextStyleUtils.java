/*
 * Joins strings into one SpannableStringBuilder. It returns the builder so callers can add spans
 * afterward.
 */
package com.vivo.mobilead.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * Builds a text from its parts, in order; empty parts are left out.
 */
public class TextStyleUtils {
    public static SpannableStringBuilder buildText(String... parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null array gives an empty builder. For example, ("A", null, "", "B") gives "AB",
        // because null and "" are skipped.
        if (parts != null) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    builder.append(part);
                }
            }
        }
        // A new builder is made on every call, so callers never share one.
        return builder;
    }
}
