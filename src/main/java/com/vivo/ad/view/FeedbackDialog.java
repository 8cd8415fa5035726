/*
 * Shows a dialog with the ad's title and relays its show and dismiss events to a DialogListener.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** The ad's feedback dialog: the ad's title. */
public class FeedbackDialog extends Dialog {
    private final AdItem adItem;
    private DialogListener dialogListener;

    public FeedbackDialog(Context context, AdItem adItem, String sourceAppend) {
        super(context);
        this.adItem = adItem;
        // The listener field is read when the event fires, so setDialogListener may come after
        // construction but must come before show to hear onShow.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every dismissal, including a cancel by back press or outside touch.
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void show(int type) {
        // A new TextView replaces the content on each call, so every show displays the title
        // afresh.
        TextView text = new TextView(getContext());
        text.setText(adItem.getTitle());
        setContentView(text);
        show();
    }

    public interface DialogListener {
        void dismiss();

        void onShow();
    }
}
