/*
 * Lays out a full-screen ad end card: a cropped background image, a 313 dp panel on the right
 * holding an AppInfoCardView, an ad info strip below the panel, and either a close button or a
 * reward close view. endType is fixed at construction and decides which of the two is created, and
 * pause, resume, setCloseClick, setRewardText and showEndCard act only for that kind. onTouchEvent
 * records where each touch lifts, and the background click listener turns those coordinates into
 * an AdConfig that it reports before calling the caller's callback. setBtnClick stores the
 * listener that bindAdData later hands to AdClickHelper, so it should run first. attachEndViews
 * re-adds the overlay views later so they are drawn above anything added after initViews.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdLogoView;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.AdInfoView;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class NativeEndCardView extends BaseAdView implements EndCardActions, S3View {

    private String prefixTag = StringDecoder.decode(new byte[]{}, 186);
    private String suffixTag = StringDecoder.decode(new byte[]{}, 155);

    private String hintTag = StringCrypto.decode(new byte[]{}, 146);
    private ImageView bgImage;
    private RelativeLayout rootLayout;
    private AppInfoCardView adCard;
    // 0: end card with a close button, 1: end card with the reward view
    private int endType = 0;
    private AdViewCallback clickListener;
    private AdLogoView adLogo;
    /**
     * Last ACTION_UP position, both view-local and screen-raw, read when a background click builds
     * its AdConfig.
     */
    private int upX;
    private int upY;
    private int rawUpX;
    private int rawUpY;

    public NativeEndCardView(Context context, int endType) {
        super(context, null);
        initViews(context, endType);
    }


    /**
     * Static accessors that take the view as an argument; the click listener uses them to read the
     * recorded touch position.
     */
    public static int getRawUpX(NativeEndCardView view) {
        return view.rawUpX;
    }

    public static int getRawUpY(NativeEndCardView view) {
        return view.rawUpY;
    }

    public static int getUpX(NativeEndCardView view) {
        return view.upX;
    }

    public static int getUpY(NativeEndCardView view) {
        return view.upY;
    }

    public static AdLogoView getAdLogo(NativeEndCardView view) {
        return view.adLogo;
    }

    /**
     * Moves the install view out of the card's button row and onto this view at the same height,
     * leaving an empty view of the same size in the row. It reads getTop values, so it gives a
     * correct position only after layout has run.
     */
    @Override
    public void relocateInstallView() {
        LinearLayout btnLayout = adCard.getEndingCardBtnLayout();
        // The view must leave its parent before the later addView call, or Android throws
        // IllegalStateException.
        btnLayout.removeView(adCard.getAdInstallView());
        // The 167 × 33 dp placeholder matches setInstallViewSize, so the button row keeps its size
        // once the install view is gone.
        btnLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167f),
                DensityUtils.dip2px(getContext(), 33f)));

        LinearLayout.LayoutParams installViewParams = (LinearLayout.LayoutParams) adCard.getAdInstallView().getLayoutParams();
        RelativeLayout.LayoutParams installViewLayoutParams = new RelativeLayout.LayoutParams(installViewParams.width, installViewParams.height);
        // The card's top plus the row's top gives the row's offset inside the panel, which this
        // code uses as the install view's top margin.
        installViewLayoutParams.topMargin = adCard.getTop() + btnLayout.getTop();
        // 73 dp is 34 dp of card padding plus half of the 78 dp left over when the 167 dp view
        // sits inside the 245 dp inner width of the 313 dp card.
        installViewLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 73f);
        installViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adCard.getAdInstallView(), installViewLayoutParams);
    }

    /**
     * Records the position before calling super, because super delivers the click on ACTION_UP and
     * the click listener must read this gesture's coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            rawUpX = (int) event.getRawX();
            rawUpY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAppSize(long appSize) {
        adCard.setAppSize(appSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }


    /**
     * Background clicks build an AdConfig from the recorded touch, report it, then call the
     * callback; the same callback is also wired to the card's icon.
     */
    @Override
    public void setBgClick(final AdViewCallback callback) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from a default config, so the callback still receives a non-null config
                // when creation or reporting throws.
                AdConfig config = new AdConfig();

                try {
                    config = AdConfig.create(getRawUpX(NativeEndCardView.this), getRawUpY(NativeEndCardView.this), getUpX(NativeEndCardView.this), getUpY(NativeEndCardView.this), false,
                            AdConstants.LaunchType.CLICK).setArea(NativeManager.getInstance().getArea(v)).setJump(NativeManager.getInstance().handlerJump(v));
                    ClickReporter.report(v, config);
                } catch (Throwable e) {

                }

                if (callback != null) {
                    callback.onAdClick(v, config);
                }
            }
        });

        if (adCard != null) {
            adCard.setIconClick(callback);
        }
    }

    /**
     * The listener is kept for bindAdData, which passes it to AdClickHelper.bind.
     */
    @Override
    public void setBtnClick(AdViewCallback callback) {
        super.setBtnClick(callback);
        clickListener = callback;
        adCard.setBtnClick(callback);
    }

    @Override
    public void setBtnText(AdItem adItem) {
        super.setBtnText(adItem);
        adCard.setBtnText(adItem);
        // Binds the button text both to the inherited button and to the card's install view.
        AdTextBinder.bindButtonText(getContext(), button, adItem, adCard.getAdInstallView());
    }

    /**
     * Only the control created for this endType gets the listener; any other endType leaves both
     * untouched.
     */
    @Override
    public void setCloseClick(OnClickListener clickListener) {
        if (endType == 0)
            closeButton.setOnClickListener(clickListener);
        if (endType == 1)
            rewardView.setCloseListener(clickListener);
    }

    @Override
    public void setDesc(String desc) {
        adCard.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        adCard.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        adCard.setIcon(bitmap);
    }

    @Override
    public void setRewardText(String closePrefix) {
        if (endType == 1)
            rewardView.setRewardText(closePrefix);
    }

    @Override
    public void setScore(float score) {
        adCard.setScore(score);
    }

    @Override
    public void setScoreState(boolean show) {
        adCard.setLlScoreState(show);
    }

    @Override
    public void setTitle(String title) {
        adCard.setTitle(title);
    }

    /**
     * Creates the views for the chosen endType. Child order sets z-order, so the background is
     * added first and the close or reward control last.
     */
    private void initViews(Context context, int endType) {
        this.endType = endType;

        bgImage = new ImageView(context);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(ivParams);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        rootLayout = new RelativeLayout(context);
        // The generated id is needed for the ALIGN_LEFT rule that pins the info view to this
        // panel.
        rootLayout.setId(IdUtils.generateViewId());
        adCard = new AppInfoCardView(context);
        adCard.setBackgroundColor(Color.parseColor(StringCrypto.decode(new byte[]{}, 179)));
        adCard.setTitleTextSize(20);
        adCard.setTitleTextColor(StringCrypto.decode(new byte[]{}, 111));
        adCard.setTitleTop(DensityUtils.dip2px(context, 12f));
        adCard.setDescTextSize(14);
        adCard.setDescTextColor(StringDecoder.decode(new byte[]{}, 116));
        adCard.setDescTop(DensityUtils.dip2px(context, 4f));
        adCard.setDownloadCountTextSize(13);
        adCard.setDownloadTextColor(StringDecoder.decode(new byte[]{}, 141));
        adCard.setAppSizeTextColor(StringCrypto.decode(new byte[]{}, 250));

        Drawable drawable = DrawableLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 32));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            adCard.setDownloadIcon(drawable);
        }

        adCard.setScoreStyle(13, 14);
        adCard.setScoreTop(DensityUtils.dip2px(context, 27f));
        adCard.setInstallTop(DensityUtils.dip2px(context, 15f));
        adCard.setInstallViewSize(DensityUtils.dip2px(context, 167f), DensityUtils.dip2px(context, 33f));
        // With 34 dp padding on each side of the 313 dp card, 245 dp is left for its contents.
        adCard.setPadding(DensityUtils.dip2px(context, 34f), 0, DensityUtils.dip2px(context, 34f), 0);
        RelativeLayout.LayoutParams adCardParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313f), ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(adCard, adCardParams);
        // The close button is created here but added only at the end of this method, so it draws
        // above the panel and the info view.
        if (endType == 0) {
            closeButton = new TextView(getContext());
            closeButton.setBackground(BackgroundDrawables.createRoundRect(context, 18f, StringCrypto.decode(new byte[]{}, 203)));
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            closeButton.setPadding(DensityUtils.dip2px(context, 16f), DensityUtils.dip2px(context, 7f), DensityUtils.dip2px(context, 16f), DensityUtils.dip2px(context, 7f));
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText(StringDecoder.decode(new byte[]{}, 117));
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.rightMargin = DensityUtils.dip2px(context, 15f);
            closeParams.topMargin = DensityUtils.dip2px(context, 15f);
            closeButton.setLayoutParams(closeParams);
        }
        // The reward view starts paused and runs only after resume is called.
        if (endType == 1) {
            rewardView = new RewardCloseView(context);
            RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rewardParams.rightMargin = DensityUtils.dip2px(getContext(), 15f);
            rewardParams.topMargin = DensityUtils.dip2px(getContext(), 24f);
            rewardView.setBackground(BackgroundDrawables.createStrokeRoundRect(getContext(), 20f, StringCrypto.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 161), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13f), DensityUtils.dip2px(getContext(), 4f), DensityUtils.dip2px(getContext(), 13f), DensityUtils.dip2px(getContext(), 4f));
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            rewardView.pause();
        }
        addView(bgImage);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313f), ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel has the same 313 dp width as the card and sits on the right edge; the
        // background shows to its left.
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rootLayout, rootParams);

        infoView = new AdInfoView(context);
        RelativeLayout.LayoutParams infoViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoViewParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        infoViewParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        infoViewParams.bottomMargin = DensityUtils.dip2px(context, 23f);
        infoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligning the left edge to the panel and the right edge to the parent keeps the info
        // strip under the panel only, inset by 37.33 dp on each side.
        infoViewParams.addRule(RelativeLayout.ALIGN_LEFT, rootLayout.getId());

        addView(infoView, infoViewParams);

        if (endType == 0) {
            addView(closeButton);
        }
        if (endType == 1) {
            addView(rewardView);
        }
    }

    /**
     * Each call builds and adds a new logo at 20 dp from the top-left corner; the field keeps only
     * the latest logo.
     */
    public void addAdLogo(String source, String adMarkText, String iconName) {
        AdLogoView.AdLogoBuilder builder = new AdLogoView.AdLogoBuilder(getContext(), source, adMarkText, iconName);
        adLogo = builder.build();
        RelativeLayout.LayoutParams adLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLogoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adLogoParams.topMargin = adLogoParams.leftMargin = DensityUtils.dip2px(getContext(), 20f);
        addView(adLogo, adLogoParams);
    }

    @Override
    public void resume() {
        if (endType == 1)
            rewardView.resume();
    }

    @Override
    public void attachEndViews() {
        // Runs on a later pass of the main thread. It detaches each overlay from its parent and
        // re-adds it, which puts the reward view, close button and logo on top of any views added
        // since.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    addView(rewardView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (adLogo != null) {
                    if (adLogo.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adLogo.getParent()).removeView(adLogo);
                    }
                    addView(adLogo);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (endType == 1)
            rewardView.pause();
    }

    @Override
    public void cacheIcon(byte[] bitmapBuffer, File cacheFile) {
        adCard.cacheIcon(bitmapBuffer, cacheFile);
    }

    @Override
    public void setAdLogo(String source, String adMarkText, String iconName) {
        addAdLogo(source, adMarkText, iconName);
    }

    /**
     * Rebinds the click helper with the previous helper and the listener stored by setBtnClick,
     * which is null if setBtnClick has not run yet.
     */
    @Override
    public void bindAdData(AdItem adItem, boolean shouldShowDislike, String policyUrl) {
        super.bindAdData(adItem, shouldShowDislike, policyUrl);
        if (infoView != null) {
            infoView.bindAdData(adItem, shouldShowDislike, policyUrl);
        }
        clickHelper = AdClickHelper.bind(getContext(), true, this, adItem, this.clickHelper, clickListener);
    }

    @Override
    public void bindInstallStatus(AdItem ad, String packageName) {
        super.bindInstallStatus(ad, packageName);
        // Passes false as the card's extra install-status flag.
        adCard.bindInstallStatus(ad, packageName, false);
    }

    @Override
    public void showEndCard() {
        if (endType == 1)
            adCard.onShowEndCard();
    }

    /**
     * The view itself serves as the S3View content.
     */
    @Override
    public View getView() {
        return this;
    }
}
