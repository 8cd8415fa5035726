/*
 * Builds a vertical list of three DialogButtons at construction. Each button dismisses the dialog
 * and then reports to the callback from setActionCallback: its DialogActions code, its click point
 * and a click launch type. setAd ignores the ad it is given.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.app.vivoad.vivo.R;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.view.dialog.AdBinder;
import com.vivo.mobilead.unified.base.view.dialog.DialogActions;
import com.vivo.mobilead.unified.base.view.dialog.DialogButton;

/** The reward video's retain dialog: close the ad, keep watching, or open the ad. */
public class ActionDialog extends Dialog implements AdBinder<AdItem> {
    private DialogActions.Callback actionCallback;

    public ActionDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Buttons appear top to bottom in this order: the continue, confirm and close labels.
        layout.addView(button(context, R.string.reward_retain_continue, DialogActions.RESUME));
        layout.addView(button(context, R.string.reward_retain_confirm, DialogActions.CONFIRM));
        layout.addView(button(context, R.string.reward_retain_close, DialogActions.CLOSE));
        setContentView(layout);
    }

    private DialogButton button(Context context, int text, final int actionCode) {
        final DialogButton button = new DialogButton(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the dialog closes even when no callback is set
                // or the callback throws.
                dismiss();
                if (actionCallback != null) {
                    // The final actionCode captured for each button tells the callback which of
                    // the three was pressed.
                    actionCallback.onAction(actionCode, button.getClickPoint(), AdConstants.LaunchType.CLICK);
                }
            }
        });
        return button;
    }

    @Override
    public void setAd(AdItem ad) {
    }

    @Override
    public void setActionCallback(DialogActions.Callback callback) {
        this.actionCallback = callback;
    }
}
