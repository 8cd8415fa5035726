/*
 * A small translucent badge that shows an ad's source and mark text, adds a close mark when the ad
 * has dislike items, and opens DislikeDialog on tap. AdLogoBuilder collects either the ad, its
 * position id and the dialog listeners, or the source, mark text and icon name. build creates the
 * view and calls update once. A later update with another builder replaces all of this state, and
 * a tap reads only what the last update left.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;

/**
 * 广告标识：显示来源/标识文字；广告带有“不感兴趣”选项时，点击打开 {@link DislikeDialog}
 */
public class AdLogoView extends LinearLayout {
    /** 没有标识文字时显示的关闭符号 */
    private static final String CLOSE_MARK = "\u00d7";

    /**
     * The only child view; update sets both its text and its left icon.
     */
    private final TextView markView;
    private AdItem adItem;
    private String positionId;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Private, so views come only from AdLogoBuilder.build, which calls update right after. The
     * vertical padding is half the horizontal padding, using integer division, so a 4dp value of 9
     * px gives 4 px.
     */
    private AdLogoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dip2px(context, 4f);
        setPadding(padding, padding / 2, padding, padding / 2);
        // An alpha of 0x66 (102 of 255) over black gives the dim background behind the white text.
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        markView = new TextView(context);
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        addView(markView);
        // The whole badge takes the tap, not just the text; showDislike decides whether anything
        // opens.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDislike();
            }
        });
    }

    /**
     * Every field is overwritten from the builder, including with nulls, so anything the builder
     * left unset is cleared. Text parts are joined with single spaces, and null or empty parts are
     * skipped: source "A" with an empty mark gives "A", and with dislike items it gives "A ×".
     */
    public void update(AdLogoBuilder builder) {
        adItem = builder.adItem;
        positionId = builder.positionId;
        showListener = builder.showListener;
        dismissListener = builder.dismissListener;
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{builder.source, builder.adMarkText}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        // The close mark is added under the same condition that showDislike checks, so the mark
        // appears exactly when a tap can open the dialog.
        if (adItem != null && adItem.getDislikeItems() != null && !adItem.getDislikeItems().isEmpty()) {
            text.append(text.length() > 0 ? " " : "").append(CLOSE_MARK);
        }
        markView.setText(text);
        // Runs even when iconName is null, and a null drawable clears the left icon. The bounds
        // must be set because setCompoundDrawables draws at the given bounds, here a 10dp square,
        // rather than at the drawable's intrinsic size.
        Drawable icon = DrawableLoader.loadDrawable(getContext(), builder.iconName);
        if (icon != null) {
            int size = DensityUtils.dip2px(getContext(), 10f);
            icon.setBounds(0, 0, size, size);
        }
        markView.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * Returns without doing anything when there is no ad or no dislike items, so a badge built
     * with the source and mark-text constructor never opens the dialog.
     */
    private void showDislike() {
        if (adItem == null || adItem.getDislikeItems() == null || adItem.getDislikeItems().isEmpty()) {
            return;
        }
        new DislikeDialog.Builder(getContext())
                .setAdData(adItem)
                .setPlaceId(positionId)
                .setOnShowListener(showListener)
                .setOnDismissListener(dismissListener)
                .show();
    }

    /**
     * The two constructors fill separate fields. The ad form leaves the source, mark text and icon
     * null, and the text form leaves the ad and position id null, so update shows only the parts
     * of the form that was used.
     */
    public static class AdLogoBuilder {
        private final Context context;
        private AdItem adItem;
        private String positionId;
        private String source;
        private String adMarkText;
        private String iconName;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        /** 广告自带不感兴趣选项的标识 */
        public AdLogoBuilder(Context context, AdItem adItem, String positionId) {
            this.context = context;
            this.adItem = adItem;
            this.positionId = positionId;
        }

        /** 来源、标识文字与标识图标（assets 中的名称） */
        public AdLogoBuilder(Context context, String source, String adMarkText, String iconName) {
            this.context = context;
            this.source = source;
            this.adMarkText = adMarkText;
            this.iconName = iconName;
        }

        public AdLogoBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public AdLogoBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new view from the builder's current fields.
         */
        public AdLogoView build() {
            AdLogoView view = new AdLogoView(context);
            view.update(this);
            return view;
        }
    }
}
