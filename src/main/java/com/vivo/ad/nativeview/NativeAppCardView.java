/*
 * Builds a vertical, centered app card in code: a rounded 60 dp icon, a one-line title, a
 * description of up to two lines, a hidden bottom text, and a score row holding a rating, a
 * download count and an app size separated by thin dividers. initViews creates and adds every
 * child in the constructor, so the setters can be called at any time after construction. The score
 * row and the text views are kept in fields so callers can fill or hide them later. setBottomText
 * swaps the description out for the bottom text.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextStyleUtils;

import java.io.File;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class NativeAppCardView extends LinearLayout {
    private com.vivo.mobilead.unified.base.view.clickable.RoundedImageView icon;
    private TextView title;
    private TextView desc;
    private TextView bottomText;
    protected RatingView ratingView;
    protected TextView downloadCount;
    protected TextView appSize;

    /**
     * Horizontal row whose children are always, in order: rating, divider, download count,
     * divider, app size.
     */
    protected LinearLayout scoreLayout;

    private LayoutParams scoreLayoutParams;
    private LayoutParams titleParams;
    private LayoutParams descParams;
    private LayoutParams buttonParams;

    public NativeAppCardView(Context context) {
        this(context, null);
    }

    public NativeAppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);


        // icon的布局
        icon = new com.vivo.mobilead.unified.base.view.clickable.RoundedImageView(context, DensityUtils.dip2px(context, 16f));
        // Square icon of 60 dp per side; the 16 dp passed to the constructor above is its corner
        // radius.
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60f), DensityUtils.dip2px(context, 60f));
        icon.setLayoutParams(iconParams);


        title = new TextView(context);
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17f);
        title.setLayoutParams(titleParams);
        // Single line capped at 181 dp, so a long title is cut with an ellipsis rather than
        // widening the card.
        title.setMaxWidth(DensityUtils.dip2px(context, 181f));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine();
        title.setIncludeFontPadding(false);
        title.setTypeface(Typeface.create(StringCrypto.decode(new byte[]{}, 2), Typeface.NORMAL));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 238)));

        desc = new TextView(context);
        descParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10f);
        desc.setLayoutParams(descParams);
        // Converts 15 dp to pixels first and passes COMPLEX_UNIT_PX, which gives the same size as
        // passing 15 with COMPLEX_UNIT_DIP the way the title does.
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15f));
        // Wraps to at most two centered lines inside 260 dp.
        desc.setMaxLines(2);
        desc.setMaxWidth(DensityUtils.dip2px(context, 260f));
        desc.setAlpha(0.7f);
        desc.setGravity(Gravity.CENTER);
        desc.setIncludeFontPadding(false);
        desc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 192)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.topMargin = DensityUtils.dip2px(context, 10f);
        scoreLayout.setLayoutParams(scoreLayoutParams);

        ratingView = new RatingView(context);

        View divider1 = new View(context);
        View divider2 = new View(context);
        // One LayoutParams instance is shared by both dividers, giving each a 1 × 8 dp bar with 8
        // dp on either side; a change to it affects both.
        LinearLayout.LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8f);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8f);
        divider1.setLayoutParams(dividerParams);
        divider1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 105)));
        divider2.setLayoutParams(dividerParams);
        divider2.setBackgroundColor(Color.parseColor(StringCrypto.decode(new byte[]{}, 81)));

        downloadCount = new TextView(context);
        downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15f));
        downloadCount.setTextColor(Color.parseColor(StringCrypto.decode(new byte[]{}, 144)));
        Drawable drawable = DrawableLoader.loadDrawable(context, StringCrypto.decode(new byte[]{}, 129));
        // When the drawable cannot be loaded, the download count shows text only, with no trailing
        // icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCount.setCompoundDrawables(null, null, drawable, null);
            downloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4f));
        }
        appSize = new TextView(context);
        appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15f));
        appSize.setTextColor(Color.parseColor(StringCrypto.decode(new byte[]{}, 72)));

        scoreLayout.addView(ratingView);
        scoreLayout.addView(divider1);
        scoreLayout.addView(downloadCount);
        scoreLayout.addView(divider2);
        scoreLayout.addView(appSize);

        buttonParams = new LayoutParams(DensityUtils.dip2px(context, 200f), DensityUtils.dip2px(context, 41f));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20f);

        // initBottomText adds its view between these calls, so the final child order is icon,
        // title, desc, bottomText, scoreLayout.
        addView(icon);
        addView(title);
        addView(desc);
        initBottomText();
        addView(scoreLayout);
    }

    /**
     * The bottom text starts GONE and takes no space until setBottomText shows it in the slot
     * right below the description.
     */
    private void initBottomText() {
        bottomText = new TextView(getContext());
        LayoutParams bottomTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomTextParams.gravity = Gravity.CENTER;
        bottomTextParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        bottomText.setLayoutParams(bottomTextParams);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        bottomText.setLines(1);
        bottomText.setEllipsize(TextUtils.TruncateAt.END);
        bottomText.setTypeface(Typeface.DEFAULT_BOLD);
        bottomText.setPadding(DensityUtils.dip2px(getContext(), 10f), 0, DensityUtils.dip2px(getContext(), 10f), 0);
        bottomText.setVisibility(GONE);
        addView(bottomText, bottomTextParams);
    }

    /**
     * Replaces the description with styled text that TextStyleUtils builds from four decoded
     * arguments.
     */
    public void setDefaultDesc() {
        desc.setText(TextStyleUtils.buildText(StringCrypto.decode(new byte[]{}, 131),
                StringCrypto.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 226)));
    }

    public TextView getDescView() {
        return desc;
    }

    public TextView getTvTitle() {
        return title;
    }

    /**
     * Integer division by 1024 drops any remainder before the decoded suffix is appended; for
     * example 5,242,880 becomes 5120, and any size under 1024 shows 0.
     */
    public void setAppSize(long size) {
        try {
            appSize.setText(size / 1024 + StringDecoder.decode(new byte[]{}, 57));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        this.desc.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        this.icon.setImageBitmap(bitmap);
    }

    /**
     * Does nothing when the callback is null, so an earlier listener stays in place; otherwise
     * icon clicks are forwarded unchanged to the callback.
     */
    public void setIconClick(final AdViewCallback callback) {
        if (callback != null && this.icon != null) {
            this.icon.setOnADWidgetClickListener(new AdViewCallback() {
                @Override
                public void onAdClick(View view, AdConfig config) {
                    callback.onAdClick(view, config);
                }
            });
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the row keeps its height and the centered column
     * above it does not shift.
     */
    public void setLlScoreState(boolean show) {
        if (show) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        this.ratingView.setRating(score);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * Showing the bottom text always hides the description, and no method here shows the
     * description again.
     */
    public void setBottomText(SpannableStringBuilder spannableString) {
        bottomText.setText(spannableString);
        bottomText.setVisibility(VISIBLE);
        desc.setVisibility(GONE);
    }

    public void cacheIcon(byte[] imageData, final File iconFile) {
        this.icon.loadImage(imageData, iconFile);
    }

    /**
     * Has the same effect as setLlScoreState(false).
     */
    public void hideScoreLayout() {
        scoreLayout.setVisibility(INVISIBLE);
    }
}
