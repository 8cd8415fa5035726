/*
 * Shows an app's icon, title, description, a rating/download/size row, an action button and a
 * bottom info strip, stacked in a vertical LinearLayout centered in this RelativeLayout. initViews
 * builds the whole hierarchy once from the constructor, and bindAd later fills it from an AdItem.
 * showTagText and showDefaultTag can then swap the description for a colored tag line.
 * dispatchTouchEvent stores the last ACTION_UP coordinates, and onClick packs them into an
 * AdConfig for the background callback. onTouchEvent records touch state and swallows releases
 * that moved vertically so they do not become clicks. A pre-draw listener registered on attach
 * runs AdViewHelper.handlePreDraw once per attachment.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativeview.RatingView;
import com.vivo.ad.ui.widget.style.ViewStyles;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.AdInfoBottomView;
import com.vivo.mobilead.unified.base.view.widget.AdButtonView;
import com.vivo.mobilead.unified.base.view.clickable.RoundedImageView;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.SpanUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class AppInfoView extends RelativeLayout implements View.OnClickListener, S1View,
        ClickStatusCallback {
    /**
     * Last ACTION_UP position relative to this view, written in dispatchTouchEvent and read in
     * onClick.
     */
    private int touchX = 0;
    private int touchY = 0;
    /**
     * Last ACTION_UP position in screen coordinates, also passed to AdConfig.create in onClick.
     */
    private int rawX = 0;
    private int rawY = 0;
    private Context mContext;
    private LinearLayout rootLayout;
    private RoundedImageView iconView;
    private TextView titleText;
    private LinearLayout.LayoutParams titleParams;
    private TextView descText;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreLayoutParams;
    private RatingView ratingView;
    private TextView downloadText;
    private TextView sizeText;
    private TextView scoreText;
    private AdButtonView btnView;
    private AdInfoBottomView bottomView;
    private AdItem adModel;
    private TextView tagText;
    /**
     * Passed to AdTextBinder in bindAd, so setScene must be called before bindAd to take effect.
     */
    private int scene;

    private String defaultLabel = StringDecoder.decode(new byte[]{}, 20);
    private String fallbackLabel = StringDecoder.decode(new byte[]{}, 251);
    private String extraLabel = StringCrypto.decodeString(new byte[]{}, 140);

    /**
     * Holds start and end coordinates and the touch time from onTouchEvent, exposed through the
     * ClickStatusCallback getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP y to detect vertical movement.
     */
    private float downY;
    private String posId;
    /**
     * Splits a tag line into colored segments in showTagText.
     */
    private String separator = StringDecoder.decode(new byte[]{}, 88);
    /**
     * Set in bindAd and read by the pre-draw listener, so it holds the empty string until an ad is
     * bound.
     */
    private String appName = "";

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Builds the hierarchy top to bottom in the order views are added: icon, title, description,
     * hidden tag, score row, button, bottom strip. Nothing here depends on an ad; bindAd supplies
     * the content later.
     */
    private void initViews(Context context) {
        mContext = context;

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);

        iconView = new RoundedImageView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 65.33F), DensityUtils.dip2px(context, 65.33F));
        iconView.setLayoutParams(iconParams);
        rootLayout.addView(iconView);

        titleText = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleText.setLayoutParams(titleParams);
        // Title stays on one line, capped at 181dp and cut with an ellipsis at the end.
        titleText.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine();
        titleText.setIncludeFontPadding(false);
        titleText.setTypeface(Typeface.create(StringCrypto.decodeString(new byte[]{}, 195), Typeface.NORMAL));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTextColor(Color.BLACK);
        rootLayout.addView(titleText);

        descText = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descText.setLayoutParams(descParams);
        // Size is given in pixels already converted from 12dp, so the unit passed is PX rather
        // than DIP.
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descText.setMaxLines(2);
        // Description may wrap to two lines and gets a wider cap on large screens: 480dp versus
        // 300dp.
        descText.setMaxWidth(DensityUtils.dip2px(context, CommonUtils.isLargeScreen(getContext()) ? 480 : 300));
        descText.setGravity(Gravity.CENTER);
        descText.setIncludeFontPadding(false);
        descText.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 252)));
        rootLayout.addView(descText);

        tagText = new TextView(getContext());
        LinearLayout.LayoutParams tagTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagTextLayoutParams.gravity = Gravity.CENTER;
        tagTextLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
        tagTextLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 8f);
        tagText.setLayoutParams(tagTextLayoutParams);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagText.setLines(1);
        tagText.setEllipsize(TextUtils.TruncateAt.END);
        tagText.setTypeface(Typeface.DEFAULT_BOLD);
        tagText.setPadding(DensityUtils.dip2px(getContext(), 10f), 0,
                DensityUtils.dip2px(getContext(), 10f), 0);
        // Hidden until showTagText or showDefaultTag fills it, and those methods then hide the
        // description instead.
        tagText.setVisibility(GONE);
        rootLayout.addView(tagText, tagTextLayoutParams);

        // Horizontal row holding rating stars, score text, a divider, download count, a second
        // divider and the size text, in that order.
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        rootLayout.addView(scoreLayout, scoreLayoutParams);

        ratingView = new RatingView(context);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);

        scoreText=new TextView(getContext());
        scoreText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},130)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        scoreLayout.addView(ratingView);
        scoreLayout.addView(scoreText,scoreParams);

        View scoreDivider = new View(context);
        View downloadDivider = new View(context);
        // The same params object is applied to both dividers, giving each a 1x8dp bar with 5dp
        // margins on each side.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);
        scoreDivider.setLayoutParams(dividerParams);
        scoreDivider.setBackgroundColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 170)));
        downloadDivider.setLayoutParams(dividerParams);
        downloadDivider.setBackgroundColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 96)));

        downloadText = new TextView(context);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 247)));
        Drawable drawable = DrawableUtils.getDrawable(
                context, StringDecoder.decode(new byte[]{}, 227)
        );
        // The icon is skipped when the drawable can't be loaded. Its bounds run its minimum width
        // and intrinsic height through dip2px, so they grow with screen density.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadText.setCompoundDrawables(drawable, null, null, null);
            downloadText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        scoreLayout.addView(scoreDivider);
        scoreLayout.addView(downloadText);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 209)));
        scoreLayout.addView(downloadDivider);
        scoreLayout.addView(sizeText);

        btnView = new AdButtonView(
                context);
        if (CommonUtils.isLargeScreen(context)) {
            btnView.applyLargeScreenStyle();
        } else {
            btnView.applyNormalStyle();
        }
        // Scroll-triggered clicks are turned off for the action button.
        btnView.setScrollClcikEnable(false);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        btnLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 12f);
        rootLayout.addView(btnView, btnLayoutParams);

        bottomView = new AdInfoBottomView(context);
        rootLayout.addView(bottomView);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootLayout, rootLayoutParams);
        // Makes the whole card clickable; taps that reach here end in onClick.
        setOnClickListener(this);
    }

    /**
     * Fills every child from the ad and stores posId. Each later call overwrites the icon, texts
     * and score row state, and appName is also read by the pre-draw listener.
     */
    public void bindAd(@NonNull AdItem adModel, final String posId) {
        this.adModel = adModel;
        this.posId = posId;
        String imageUrl = AdUtils.getIconUrl(adModel);

        Bitmap bitmap = null;
        // URLs with this suffix load asynchronously, and the bytes or file are applied on the UI
        // thread via post. Meanwhile bitmap stays null, so the icon is first cleared. Other URLs
        // use whatever the image cache already holds, which may also be null.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringCrypto.decodeString(new byte[]{}, 224))) {
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onLoaded(final String url, final byte[] bytes, final File file) {
                    super.onLoaded(url, bytes, file);
                    AppInfoView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.loadImage(bytes, file);
                        }
                    });
                }
            });
        } else {
            bitmap = ImageCache.getInstance().getBitmap(imageUrl);
        }
        iconView.setImageBitmap(bitmap);
        appName = AdUtils.getTitle(adModel);
        // For app ads with app info, the app's own name replaces the generic ad title.
        if (AdValidator.isAppAd(adModel)) {
            AdAppInfo2 appInfo = adModel.getAppInfo();
            if (null != appInfo) {
                appName = appInfo.getName();
            }
        }
        titleText.setText(appName);
        descText.setText(AdUtils.getDescription(adModel));

        // -1 marks a missing score. Non-app ads keep it, so their score row is hidden.
        float appScore = -1f;
        String downloadCount = "";
        long apkSize = 0L;
        AdAppInfo2 appInfo = adModel.getAppInfo();
        if (null != appInfo) {
            appScore = appInfo.getScore();
            downloadCount = appInfo.getDownloadCount();
            apkSize = appInfo.getSize();
        }
        if (AdValidator.isAppAd(adModel)) {
            // The row is made INVISIBLE rather than GONE, so its space stays reserved and the card
            // height does not jump between ads.
            if (appScore == -1) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingView.setRating(appScore);
                setAppTextScore(appScore);
                downloadText.setText(downloadCount);
                try {
                    // Size is integer-divided by 1024 with a suffix appended, e.g. 52428800
                    // becomes 51200.
                    sizeText.setText(apkSize / 1024 + StringCrypto.decodeString(new byte[]{}, 39));
                } catch (Exception e) {
                }
            }
        } else {
            setLlScoreState(false);
        }

        btnView.setText(adModel);
        // Uses the scene set earlier to pick the button text.
        AdTextBinder.bind(getContext(), scene, adModel, btnView);
        bottomView.bindAd(adModel, true, posId);
        bottomView.bindAdDetail(adModel, posId);

        // Bottom strip style follows screen size, like the button style chosen in initViews.
        if (CommonUtils.isLargeScreen(mContext)) {
            bottomView.applyLargeScreenStyle();
        } else {
            bottomView.applyNormalStyle();
        }
    }

    private void setLlScoreState(boolean show) {
        if (show) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setAppTextScore(float appScore) {
        // Rounds to one decimal and never shows less than 4. For example, 4.26 gives
        // round(42.6)=43, which becomes 4.3, while 3.46 gives 3.5 and is raised to 4.
        float score = Math.round(appScore * 10) / 10f;
        if (score < 4) {
            score = 4;
        }
        if (scoreText != null) {
            scoreText.setText(String.valueOf(score));
        }
    }

    @Override
    public void onClick(View v) {
        if (bgClickListener != null) {
            AdConfig adConfig = AdConfig.create(rawX, rawY, touchX,
                    touchY, false, AdConstants.LaunchType.DEFAULT).setView(v);
            ClickReporter.report(v, adConfig);
            bgClickListener.onAdClick(v, adConfig);
        }
    }

    /**
     * The button gets its own callback, separate from the background one used for the card and
     * icon.
     */
    public void setBtnClick(AdViewCallback adViewCallback) {
        if (btnView != null) {
            btnView.setOnADWidgetClickListener(adViewCallback);
        }
    }

    private AdViewCallback bgClickListener;

    /**
     * The same callback serves both the card's onClick and clicks on the icon.
     */
    public void setBgClick(AdViewCallback adViewCallback) {
        this.bgClickListener = adViewCallback;
        iconView.setOnADWidgetClickListener(adViewCallback);
    }

    /**
     * Returns early without changing anything when material, image infos, the first entry or its
     * text is missing. Only the first image info is used.
     */
    public void showTagText(AdItem adModel) {
        if (adModel.getMaterial() == null) {
            return;
        }
        if (adModel.getMaterial().getImageInfos() == null) {
            return;
        }
        List<AdImageInfo> imageInfoList = adModel.getMaterial().getImageInfos();
        if (imageInfoList != null && imageInfoList.size() > 0) {
            AdImageInfo imageInfo = imageInfoList.get(0);
            if (imageInfo == null) {
                return;
            }
            if (imageInfo.getText() == null || imageInfo.getText().isEmpty()) {
                return;
            }
            String tagText = imageInfo.getText();
            // When the app is already installed, the shown text is replaced and the image info
            // itself is changed to type 10 with new text. Later reads of this model therefore see
            // the modified entry.
            if (adModel.getAppInfo() != null && adModel.getMaterial() != null && AdActionUtil.isAppInstalled(getContext(), adModel.getAppInfo().getPackageName())) {
                tagText = StringCrypto.decodeString(new byte[]{}, 52);
                imageInfo.setType(10);
                imageInfo.setText(StringCrypto.decodeString(new byte[]{}, 117));
            }
            // Appends the separator when absent, so the line always has a split point for the
            // colors below.
            if (!tagText.contains(separator)) {
                tagText = tagText + separator;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tagText);
            int separatorIndex = tagText.indexOf(separator);

            if (separatorIndex != -1) {
                // Three colors are applied: the text before the separator, the two characters
                // starting at it, and everything after those. The tag then replaces the
                // description.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 38))), 0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 141))), separatorIndex, separatorIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 60))), separatorIndex + 2, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.tagText.setText(spannableString);
                this.tagText.setVisibility(VISIBLE);
                descText.setVisibility(GONE);
            }
        }
    }

    public void showDefaultTag() {
        // Builds a fixed tag from SpanUtils and shows it in place of the description, whatever the
        // bound ad contains.
        tagText.setText(SpanUtils.buildSpan(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 143),
                StringCrypto.decodeString(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 211)));
        tagText.setVisibility(VISIBLE);
        descText.setVisibility(GONE);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDialogListener(AdDialogListener listener) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Captured here, before children get the event, so the release position is known even when
        // a child such as the icon handles the tap.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the listener in case it never fired while attached.
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the press position for the vertical-move check and for touchInfo.
                this.downY = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                // Marks the touch with the current time before deciding whether to consume the
                // release.
                touchInfo.setTouch(true, System.currentTimeMillis());
                float upY = event.getY();
                float absY = Math.abs(upY - this.downY);
                // Consume the release when the finger moved vertically
                if (absY > 1.0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is still recorded as a touch with its time.
                touchInfo.setTouch(true, System.currentTimeMillis());
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself first so the handler runs once per attach. It returns true so the
            // frame still draws.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdViewHelper.handlePreDraw(getContext(), adModel, titleText, appName, btnView, AppInfoView.this, ViewStyles.APP_INFO_STYLE, 2);
            return true;
        }
    };

}
