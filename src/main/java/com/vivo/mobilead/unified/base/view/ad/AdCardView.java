/*
 * Builds an ad card as a rounded vertical container holding an icon, a row with the app's name,
 * version and size, a one-line coloured title, an action button and, once data is bound, a privacy
 * info row. The constructor creates and adds the fixed children in that order. setAdData fills
 * them from an AdItem and then appends the privacy view. Touch coordinates captured on ACTION_UP
 * feed the click configs built when the icon or container is tapped, while the button passes along
 * its own config. The first pre-draw after each attach reports the card once through
 * AdViewReporter.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.type.LaunchType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.PrivacyInfoView;
import com.vivo.mobilead.unified.base.view.clickable.AdActionButton;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingLinearLayout;
import com.vivo.mobilead.unified.base.view.clickable.RoundedImageView;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewReporter;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * 广告卡片视图：图标、应用信息、标题、按钮与隐私信息
 */
public class AdCardView extends LinearLayout {

    /**
     * Stays null until setAdData runs. The click handlers pass it to AdClickUtils.isClickable
     * before using it.
     */
    private AdItem adModel = null;
    /**
     * These four fields are written on each ACTION_UP in onInterceptTouchEvent and read by the
     * click listeners, which fire after that event. The raw pair holds screen coordinates, and the
     * plain pair is relative to this view.
     */
    public int touchX;
    public int touchY;
    public int touchRawX;
    public int touchRawY;
    /**
     * Defaults to 0, which equals LinearLayout.HORIZONTAL, so before any call to
     * setLayoutOrientation the container is full width with an 18dip title.
     */
    private int layoutOrientation;
    private TouchTrackingLinearLayout containerView = null;//最外层容器
    private RoundedImageView iconView;
    private PrivacyInfoView privacyView;
    private TextView titleView;
    /**
     * Default title, shown until setAdData supplies a non-empty image title. updateTitleText may
     * replace it.
     */
    private String titleText = StringCrypto.decodeString(new byte[]{}, 192);
    /**
     * Suffix that updateTitleText appends once to the title. Its first two characters get their
     * own colour span.
     */
    private String expandLabel = StringDecoder.decode(new byte[]{}, 74);
    private TextView nameView;
    private TextView versionView;
    private TextView sizeView;
    private AdActionButton actionButton;
    private LinearLayout infoLayout;
    private AdClickListener btnClickListener;
    private PermissionDialogListener permissionListener;

    /**
     * Passed to AdTextBinder.bind inside setAdData, so it must be set before that call to take
     * effect.
     */
    private int scene;

    /**
     * Reports the card at most once per attach, because the listener is added in
     * onAttachedToWindow and removes itself on its first callback.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Removal comes first so that later frames do not repeat the report.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdViewReporter.report(getContext(), adModel, nameView, String.valueOf(nameView.getText()), actionButton, containerView);
            // Returning true lets the current frame draw.
            return true;
        }
    };

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registered on every attach, so a detached and re-attached card reports again.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a detach that happens before any draw, so the listener does not stay on the old
        // tree observer.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

    }

    /**
     * 获取点击的坐标
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This sees every event that passes to children, so it can capture coordinates even when a
        // child consumes the tap.
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        // Delegates to super rather than returning true, so children still receive the gesture.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is written into the container's existing LayoutParams without a new layout
        // request, so it applies from the next measure pass. Orientation values other than
        // HORIZONTAL or VERTICAL leave both the width and the title size unchanged.
        super.onLayout(changed, l, t, r, b);
        // 根据布局方向调整容器宽度和标题字号
        if (containerView != null && containerView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) containerView.getLayoutParams();
            if (layoutOrientation == LinearLayout.HORIZONTAL) {
                params.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (layoutOrientation == LinearLayout.VERTICAL) {
                // Vertical layouts use a fixed card width of 233dp instead of filling the parent.
                params.width = DensityUtils.dip2px(getContext(), 233f);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    public void setBtnClick(AdClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setLayoutOrientation(int orientation) {
        // Skips the relayout when the orientation is unchanged.
        if (layoutOrientation != orientation) {
            layoutOrientation = orientation;
            requestLayout();
        }

    }

    /**
     * The item is dereferenced right away through getDetail, so it must not be null. The privacy
     * view is added to the container at the end.
     */
    public void setAdData(AdItem item) {
        adModel = item;
        int padding = DensityUtils.dip2px(getContext(), 15);

        AdDetail detail = adModel.getDetail();
        // Portrait details drop the top padding and keep 15dp on the other three sides.
        if (detail != null && detail.isPortrait()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }

        if (iconView != null) {
            String iconUrl = AdUtils.getIconUrl(adModel);
            // Image results are posted to this view so the ImageView is only touched on the UI
            // thread. A null bitmap leaves the icon empty.
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bmp) {
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bmp != null) {
                                iconView.setImageBitmap(bmp);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String url, byte[] data, File file) {
                    super.onGifLoaded(url, data, file);
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Animated icons need either raw bytes or a file. A rounded overlay
                            // colour is set before loading.
                            if (data != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(StringCrypto.decodeString(new byte[]{}, 35)));
                                iconView.loadImage(data, file);
                            }
                        }
                    });
                }
            });
        }
        // Only app ads fill the info row. An exception here is swallowed, so fields already set
        // stay set, and for example a name can show without a version or size.
        if (AdValidator.isAppAd(adModel)) {
            try {
                AdAppInfo2 adAppInfo = adModel.getAppInfo();
                if (adAppInfo != null) {
                    nameView.setText(adAppInfo.getName());
                    String versionName = adAppInfo.getVersionName();
                    versionView.setText(StringCrypto.decodeString(new byte[]{}, 231) + versionName);
                    // Integer division of the byte count, so 5,242,880 bytes gives 5120, which is
                    // shown with the unit suffix.
                    long size = adAppInfo.getSize() / 1024L;
                    sizeView.setText(size + StringCrypto.decodeString(new byte[]{}, 183));

                }
            } catch (Exception e) {

            }
        }
        // Text comes from the model first, then AdTextBinder may adjust it for the current scene
        // before updateState refreshes the button.
        actionButton.setText(adModel);
        AdTextBinder.bind(getContext(), scene, adModel, actionButton);
        actionButton.updateState();
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 149)));
        // With no configured background colour, the button falls back to a two-colour gradient.
        // Otherwise it gets a solid rounded fill. Both use a radius of 30.
        if (TextUtils.isEmpty(AdUtils.getButtonBgColor(adModel))) {
            actionButton.setBackground(DrawableFactory.createGradient(getContext(), 30, StringCrypto.decodeString(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 144)));
        } else {
            actionButton.setBackground(DrawableFactory.createRound(getContext(), 30, AdUtils.getButtonBgColor(adModel)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        // The title from the first image info overrides the default title. Without one, the title
        // set during construction stays.
        if (item != null && item.getMaterial() != null && item.getMaterial().getImageInfos() != null) {

            List<AdImageInfo> imageInfos = item.getMaterial().getImageInfos();
            if (imageInfos != null && imageInfos.size() > 0) {

                AdImageInfo imageInfo = imageInfos.get(0);

                if (imageInfo != null && imageInfo.getTitle() != null && !imageInfo.getTitle().isEmpty()) {
                    titleText = imageInfo.getTitle();
                    // Re-runs the installed-app check now that adModel is set, which can replace
                    // the title just read.
                    updateTitleText();
                }
            }
        }
        // The portrait flag reflects the screen orientation at bind time and is not refreshed if
        // the screen rotates later.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            privacyView.setData(adModel, true, "");
        } else {
            privacyView.setData(adModel, false, "");
        }

        LinearLayout.LayoutParams privacyViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        privacyViewParams.gravity = Gravity.CENTER;
        privacyViewParams.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        // Added after the action button, so the privacy row sits at the bottom of the card with a
        // 13dp bottom margin.
        containerView.addView(privacyView, privacyViewParams);

    }

    /**
     * privacyView is created in initViews, so after construction the listener is always forwarded.
     */
    public void setPermissionDialogListener(PermissionDialogListener listener) {
        permissionListener = listener;
        if (privacyView != null) {
            privacyView.setPermissionDialogListener(listener);
        }
    }

    /**
     * Adds a centred horizontal row of name, version and size. Name and version share one params
     * object with a 5dp right margin, and size, as the last item, has none.
     */
    private void initInfoRow(Context context) {
        nameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        nameView.setMaxLines(1);
        // Caps the name at about 5 ems and the version at 9, each ending in an ellipsis. The size
        // text has no width cap.
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9); //设置字数
        versionView.setEllipsize(TextUtils.TruncateAt.END); //如果单行显示不全，在文字末尾加省略号
        nameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
        versionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 108)));
        sizeView.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 30)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dip2px(context, 5);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = DensityUtils.dip2px(context, 5);

        infoLayout = new LinearLayout(context);
        infoLayout.addView(nameView, params);
        infoLayout.addView(versionView, params);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams infoViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoViewParams.gravity = Gravity.CENTER;
        infoViewParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (containerView != null) {
            containerView.addView(infoLayout, infoViewParams);
        }
    }

    /**
     * Runs before any ad is bound, so updateTitleText shows the default title with the label
     * appended.
     */
    private void initTitleView() {
        titleView = new TextView(getContext());

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The title is limited to a single line and ends in an ellipsis when it overflows.
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);//粗体
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        updateTitleText();
        containerView.addView(titleView, titleParams);
    }

    /**
     * Adds a 50dp square icon with 12dp rounded corners and a 15dp top margin.
     */
    private void initIconView() {
        iconView = new RoundedImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        int width = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, width);
        imageParams.gravity = Gravity.CENTER;
        imageParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (containerView != null) {
            containerView.addView(iconView, imageParams);
        }
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set and the model is clickable.
                if (null != btnClickListener && AdClickUtils.isClickable(adModel)) {
                    AdConfig adConfig = new AdConfig();
                    // If building the config or recording the click throws, an empty AdConfig is
                    // still delivered, so the click is not lost.
                    try {
                        adConfig = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, LaunchType.CLICK)
                                .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.record(v, adConfig);
                    } catch (Exception e) {

                    }
                    // Uses the same area code, 4, as a tap on the container.
                    btnClickListener.onAdClick(adModel, adConfig, 4);
                }
            }
        });
    }

    /**
     * Children are added in visual order: icon, info row, title, button. containerView must exist
     * first, since initTitleView and initActionButton add to it without a null check.
     */
    private void initViews() {
        setId(IdUtils.generateId());
        containerView = new TouchTrackingLinearLayout(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        containerView.setLayoutParams(containerParams);
        containerView.setOrientation(LinearLayout.VERTICAL);
        // Card background with a 16 corner radius.
        containerView.setBackground(DrawableFactory.createCardBackground(getContext(), 16, StringCrypto.decodeString(new byte[]{}, 33)));
        addView(containerView);
        initIconView();
        initInfoRow(getContext());
        initTitleView();
        initActionButton();
        // A tap anywhere on the card body that a child does not consume is reported like an icon
        // tap, with code 4.
        containerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != btnClickListener && AdClickUtils.isClickable(adModel)) {
                    AdConfig config = new AdConfig();
                    try {
                        config = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, LaunchType.CLICK)
                                .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                        ClickReporter.record(v, config);
                    } catch (Exception ignored) {
                    }
                    btnClickListener.onAdClick(adModel, config, 4);
                }
            }
        });
        // Created here but attached only in setAdData, so it never appears before data is bound.
        privacyView = new PrivacyInfoView(getContext());
    }

    private void initActionButton() {
        actionButton = new AdActionButton(getContext());
        // The button is 41.33dp high and full width, with 15dp side insets and 10dp above and
        // below.
        int actionHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionHeight);
        int margin = DensityUtils.dip2px(getContext(), 10);
        int padding = DensityUtils.dip2px(getContext(), 15);
        actionParams.topMargin = margin;
        actionParams.leftMargin = padding;
        actionParams.rightMargin = padding;
        actionParams.bottomMargin = margin;
        containerView.addView(actionButton, actionParams);
        // The button builds its own AdConfig, so button clicks do not use this view's touch
        // fields. They are reported through onButtonClick with code 3.
        actionButton.setOnADWidgetClickListener(new AdViewCallback() {
            @Override
            public void onAdClick(View v, AdConfig adConfig) {
                // Drops clicks that arrive before binding or without a config.
                if (null != btnClickListener && adModel != null && adConfig != null) {
                    btnClickListener.onButtonClick(adModel, adConfig, 3);
                }
            }
        });
    }

    /**
     * Builds the coloured title. If the ad's package is installed, the title becomes a fixed text,
     * and the first image info in the model is changed to type 10 with a new title, which also
     * affects later readers of the model.
     */
    private void updateTitleText() {
        if (adModel != null && adModel.getAppInfo() != null && adModel.getMaterial() != null && AdActionUtil.isAppInstalled(getContext(), adModel.getAppInfo().getPackageName())) {
            titleText = StringDecoder.decode(new byte[]{}, 168);
            List<AdImageInfo> imageInfos = adModel.getMaterial().getImageInfos();
            if (imageInfos != null && imageInfos.size() > 0) {
                AdImageInfo imageInfo = imageInfos.get(0);
                if (imageInfo != null && imageInfo.getTitle() != null && !imageInfo.getTitle().isEmpty()) {
                    imageInfo.setType(10);
                    imageInfo.setTitle(StringCrypto.decodeString(new byte[]{}, 23));
                }
            }
        }
        // The contains check keeps the label from being appended twice when this runs again, as it
        // does during construction and again in setAdData.
        if (!titleText.contains(expandLabel)) {
            titleText = titleText + expandLabel;
        }
        // 标题文字、标签及其后文字分别着色
        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        // The text is split into three colour spans. For example, a 6-character title followed by
        // a 4-character label gives a length of 10 and a position of 6, so the spans are [0,6),
        // [6,8) and [8,10).
        int position = titleText.indexOf(expandLabel);
        if (position != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 46))), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 40))), position, position + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 44))), position + 2, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        }

    }

    /**
     * Call this before setAdData, which is the only place the scene is read.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
