/*
 * Hosts an exit prompt whose only button ends the app's process. onShow reads a message from
 * params and shows an ExitPromptDialog with a single-button layout. The back key cannot close the
 * prompt: shouldInterceptBack always returns true, and the dialog's own onBackPressed does
 * nothing. The base dialog also turns off closing on outside touch.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ExitPromptActivity extends BaseActivity {
    public ExitPromptActivity(Activity activity, Map<String, String> pluginData) {
        super(activity,pluginData);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        LOG.d(StringDecoder.decode(new byte[]{}, 240),StringCrypto.decrypt(new byte[]{}, 151));
    }

    @Override
    public void onShow() {
        super.onShow();
        // May be null if the key is absent; initViews substitutes a default text in that case.
        String message = params.get(StringDecoder.decode(new byte[]{}, 46));
        ExitPromptDialog dialog = new ExitPromptDialog(activity, message);
        dialog.show();
    }

    @Override
    public boolean shouldInterceptBack() {
        LOG.d(StringCrypto.decrypt(new byte[]{}, 93),
                StringCrypto.decrypt(new byte[]{}, 32));
        // Always true, so the host consumes every back press.
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class ExitPromptDialog extends BaseTipDialog {
        public ExitPromptDialog(Context context, String message) {
            // super runs the initDialogView override below before message is set, so initViews
            // must come after the assignment.
            super(context);
            this.message = message;
            initViews();
        }

        public String message;

        @Override
        public void initDialogView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Uses the single-button style; only the right button is given text and a listener
            // here.
            DialogView view = new DialogView(hostContext, DialogView.DialogStyle.SINGLE_BUTTON);
            setContentView(view, view.getDefaultLayoutParams());
            dialogView = view;
        }

        public void initViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 96));
            // Both null and "" fall back to the default message.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 11);
            }
            setContentText(message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16dp to pixels for left padding only, e.g. 32px at density 2.0; the int
                // cast truncates fractions.
                contentView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, hostContext.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(StringDecoder.decode(new byte[]{}, 89))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click ends the whole process instead of dismissing the dialog.
                            Helpers.killCurrentProcess();
                        }
                    });
        }

        // The back key does not close the exit prompt
        @Override
        public void onBackPressed() {

        }
    }
}
