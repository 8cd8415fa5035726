/*
 * A Dialog that sets its content layout first and then sizes its window. Sizes in dp are converted
 * to pixels, while the LayoutParams constants pass through unchanged.
 */
package app.prefs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import app.prefs.PrefsHelper;

/**
 * A dialog of the given style whose window is width by height: sizes in dp, or a
 * ViewGroup.LayoutParams constant such as WRAP_CONTENT.
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(toPx(context, width), toPx(context, height));
        }
    }

    private static int toPx(Context context, int size) {
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative flags that must not be converted.
        // Any other value, such as 300, goes through PrefsHelper.dpToPx.
        return size == ViewGroup.LayoutParams.WRAP_CONTENT || size == ViewGroup.LayoutParams.MATCH_PARENT
                ? size : PrefsHelper.dpToPx(context, size);
    }
}
