/*
 * Builds its whole view tree in code, with no layout XML: a vertical card holding a centered
 * title, a message and a horizontal button bar. The style chosen at construction decides whether a
 * left button exists. The getters hand the TextViews out for a caller to fill in and wire up.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip dialog's content: a title, a message and a row of one or two buttons on a rounded
 * white card. {@link BaseTipDialog} binds its texts and buttons.
 */
public class DialogView extends LinearLayout {
    /**
     * Chosen once in the constructor; the layout cannot switch style afterwards.
     */
    public enum DialogStyle {
        TWO_BUTTONS,
        SINGLE_BUTTON
    }

    private final TextView titleTextView;
    private final TextView contentView;
    /**
     * Not final because SINGLE_BUTTON leaves it unset, so getLeftButton returns null in that
     * style.
     */
    private TextView leftButton;
    private final TextView rightButton;

    public DialogView(Context context) {
        this(context, DialogStyle.TWO_BUTTONS);
    }

    public DialogView(Context context, DialogStyle style) {
        super(context);
        setOrientation(VERTICAL);
        // Padding is 20dp on three sides and 12dp below the button bar, each converted through
        // dp() with this view's display metrics.
        int padding = dp(20);
        setPadding(padding, padding, padding, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        contentParams.bottomMargin = dp(16);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        if (style != DialogStyle.SINGLE_BUTTON) {
            leftButton = createButton(context, Color.rgb(0x33, 0x33, 0x33));
            // Width 0 with weight 1 splits the bar evenly: two buttons take half each, and in
            // SINGLE_BUTTON the right button alone fills the whole width.
            buttons.addView(leftButton, new LayoutParams(0, dp(44), 1));
        }
        rightButton = createButton(context, Color.rgb(0x41, 0x6d, 0xf6));
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1));
        addView(buttons, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(Context context, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setClickable(true);
        return button;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates toward zero; for example, 20dp on a 2.625-density
        // screen is 52.5, which is cast to 52.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A fixed 300dp width with wrap-content height, for a caller that adds this view to a window.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
