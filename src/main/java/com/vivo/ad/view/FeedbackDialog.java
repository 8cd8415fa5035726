package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/** The ad's feedback dialog; type 1 opens on the complaint page, 0 on the dislike page. */
public class FeedbackDialog extends Dialog {
    private final AdItem adItem;
    private final String sourceAppend;
    private DialogListener dialogListener;
    private int type;

    public FeedbackDialog(Context context, AdItem adItem, String sourceAppend) {
        super(context);
        this.adItem = adItem;
        this.sourceAppend = sourceAppend;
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
        this.type = type;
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
