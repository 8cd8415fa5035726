/*
 * Shows a tip dialog built on a DialogView with a title, HTML content and two text buttons. The
 * constructor turns off cancel-on-outside-touch, then initDialogView installs the view, bindViews
 * copies its title, content and button views into fields, and hideDivider makes one looked-up view
 * transparent. Subclasses override initDialogView to pick another DialogView style. Such overrides
 * can rely only on hostContext, because the constructor calls them before any subclass field is
 * assigned.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.crypto.StringCrypto;

public class BaseTipDialog extends Dialog {
    /**
     * Subclass click handlers set this to ignore repeated presses; only resetActionState clears
     * it.
     */
    public boolean actionTaken = false;

    public BaseTipDialog(Context context) {
        super(context);
        // Must be assigned before initDialogView, which builds the DialogView from hostContext,
        // including in subclass overrides.
        hostContext = context;
        setCanceledOnTouchOutside(false);
        initDialogView();
        // bindViews reads dialogView, which initDialogView assigns, so this order is required or
        // all four view fields stay null.
        bindViews();
        hideDivider();
    }

    private void bindViews() {
        if (dialogView != null) {
            titleView = dialogView.getTitleTextView();
            contentView = dialogView.getContentView();
            leftButton = dialogView.getLeftButton();
            rightButton = dialogView.getRightButton();
        }
    }

    private void hideDivider() {
        try {
            // Any failure, such as getIdentifier returning 0 so that findViewById gives null, is
            // swallowed and the dialog is left unchanged.
            View v = findViewById(getContext().getResources().getIdentifier(StringCrypto.decrypt(new byte[]{}, 237), null, null));
            v.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ignored) {
        }
    }

    // 设置提示框内容文字
    public void setContentText(String contentText) {
        if (contentView != null) {
            // Parsed as HTML, so markup in the text is rendered rather than shown literally.
            contentView.setText(Html.fromHtml(contentText));
        }
    }

    // 设置提示框标题文字
    public void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(titleText));
        }
    }

    // 设置提示框左侧按钮的文本
    public TextView setLeftButtonText(String leftButtonText) {
        // Returns the button so callers can chain setOnClickListener on it.
        leftButton.setText(leftButtonText);
        return leftButton;
    }

    // 设置提示框右侧按钮的文本
    public TextView setRightButtonText(String rightButtonText) {
        rightButton.setText(rightButtonText);
        return rightButton;
    }

    public View getContentView() {
        return contentView;
    }

    public void initDialogView() {
        // A transparent window background leaves only the DialogView's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogView view = new DialogView(hostContext);
        setContentView(view, view.getDefaultLayoutParams());
        dialogView = view;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public void resetActionState() {
        // PayDialogHost calls this when preparing again, so a guarded button can respond once
        // more.
        actionTaken = false;
    }

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    public Context hostContext;
    public DialogView dialogView;
}
