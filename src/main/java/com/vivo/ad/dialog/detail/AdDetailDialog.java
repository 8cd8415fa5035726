/*
 * Builds and shows a plain Dialog whose only content is a TextView with the ad's title and
 * description on two lines. The setters store the ad and the listeners and return this for
 * chaining. Nothing is read until show, so the setters must run before show to take effect, and
 * each call to show creates a new Dialog.
 */
package com.vivo.ad.dialog.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** The ad's detail dialog (title and description), placed by gravity with a vertical offset. */
public class AdDetailDialog {
    private final Context context;
    private AdItem adItem;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdDetailDialog(Context context) {
        this.context = context;
    }

    public AdDetailDialog setAd(AdItem adItem) {
        this.adItem = adItem;
        return this;
    }

    public AdDetailDialog setSourceAppend(String sourceAppend) {
        return this;
    }

    public AdDetailDialog setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    public AdDetailDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Gravity 0 falls back to CENTER. The offset is truncated toward zero into the window's y, so
     * 12.7f gives 12, and the platform applies y relative to the gravity edge.
     */
    public Dialog show(int gravity, float offset) {
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        // With no ad, the TextView stays empty but the dialog still shows.
        if (adItem != null) {
            text.setText(adItem.getTitle() + "\n" + adItem.getDescription());
        }
        dialog.setContentView(text);
        Window window = dialog.getWindow();
        // getWindow can return null, and then the dialog shows with its default placement and
        // offset.
        if (window != null) {
            window.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = (int) offset;
            window.setAttributes(params);
        }
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
