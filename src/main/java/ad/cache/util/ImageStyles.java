/*
 * Loads an image into an ImageView from one of four per-state key tables, picking the table by an
 * integer state and the column by two flags. The tables are shared static arrays read on every
 * call. Two getters return integers that PrefsHelper.dpToPx computes from fixed values and the
 * AdRuntime context.
 */
package ad.cache.util;

import android.widget.ImageView;
import app.crypto.StringDecoder;
import ad.sdk.core.lib.common.image.ImageCache;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import app.prefs.PrefsHelper;

public class ImageStyles {
    public static final String[] normalKeys = new String[]{};
    public static final String[] pressedKeys = new String[]{};
    public static final String[] focusedKeys = new String[]{};
    public static final String[] disabledKeys = new String[]{};

    public static void applyStyle(ImageView view, int state, boolean inverseColor, boolean highlight) {
        if (view == null) {
            return;
        }

        // inverseColor takes precedence over highlight
        int index = 0;
        if (inverseColor) {
            index = 2;
        } else if (highlight) {
            index = 1;
        }

        String url = null;
        // States outside 0 to 3 match no case, so url stays null when passed to load.
        switch (state) {
            case 0:
                url = normalKeys[index];
                break;
            case 1:
                url = pressedKeys[index];
                break;
            case 2:
                url = focusedKeys[index];
                break;
            case 3:
                url = disabledKeys[index];
                break;
        }

        ImageCache.getInstance().load(url, view, null, Base64Bitmap.decode(StringDecoder.decode(new byte[]{}, 239)));
    }

    /**
     * Always uses state 0 with inverseColor false, so only column 0 or 1 of normalKeys can be
     * chosen.
     */
    public static void applyDefaultStyle(ImageView view, boolean highlight) {
        applyStyle(view, 0, false, highlight);
    }

    /**
     * Converts the fixed value 44 with the runtime context, and getBackgroundColor does the same
     * with 16.
     */
    public static int getTextColor() {
        return PrefsHelper.dpToPx(AdRuntime.getInstance().getContext(), 44);
    }

    public static int getBackgroundColor() {
        return PrefsHelper.dpToPx(AdRuntime.getInstance().getContext(), 16);
    }
}
