/*
 * A dialog that shows one fact about an ad's app in a plain text view. show(int) picks the app
 * name, developer or version name from the ad item's app info by entry number, sets that as the
 * text and opens the dialog. Show and dismiss events reach a single listener through the dialog's
 * own listeners. Those listeners read the field only when they fire, so a listener set after
 * construction still hears them.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;

/**
 * The app ad's privacy entries (0: app name, 1: developer, 2: version): shows the chosen entry's
 * fact from the ad's app info and tells its listener when it shows and goes.
 */
public class PrivacyPopup extends Dialog {
    /**
     * May be null, in which case show displays no text.
     */
    private final AdItem adItem;
    private final TextView contentView;
    private PopupListener popupListener;

    public PrivacyPopup(Context context, AdItem adItem, String positionId) {
        super(context);
        this.adItem = adItem;
        contentView = new TextView(context);
        setContentView(contentView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (popupListener != null) {
                    popupListener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (popupListener != null) {
                    popupListener.dismiss();
                }
            }
        });
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    /**
     * An entry outside 0 to 2, or a missing item or app info, leaves text null, so the view is
     * cleared rather than keeping the previous entry's text; for example show(5) opens an empty
     * popup.
     */
    public void show(int entry) {
        AdAppInfo2 appInfo = adItem == null ? null : adItem.getAppInfo();
        String text = null;
        if (appInfo != null) {
            if (entry == 0) {
                text = appInfo.getAppName();
            } else if (entry == 1) {
                text = appInfo.getDeveloper();
            } else if (entry == 2) {
                text = appInfo.getVersionName();
            }
        }
        contentView.setText(text);
        show();
    }

    public interface PopupListener {
        void dismiss();

        void onShow();
    }
}
