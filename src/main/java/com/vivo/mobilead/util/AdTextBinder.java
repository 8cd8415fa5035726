/*
 * All text comes from AdUtils.getDownloadButtonText; only views that are TextViews receive it, and
 * a null or other view is left unchanged.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** Puts an ad's action text (open, download, details) on its buttons. */
public final class AdTextBinder {
    private AdTextBinder() {
    }

    /** The ad's action text. */
    public static String bindText(Context context, AdItem adItem) {
        // context must be non-null, since the text is read from its string resources.
        return AdUtils.getDownloadButtonText(context, adItem);
    }

    /** Sets the action text on the button (a TextView) shown in the given scene. */
    public static void bind(Context context, int scene, AdItem adItem, View button) {
        if (button instanceof TextView) {
            ((TextView) button).setText(bindText(context, adItem));
        }
    }

    /** Sets the action text on the button and on the install view. */
    public static void bindButtonText(Context context, View button, AdItem adItem, View installView) {
        // Computes the text once so both views show the same label.
        String text = bindText(context, adItem);
        if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
        if (installView instanceof TextView) {
            ((TextView) installView).setText(text);
        }
    }
}
