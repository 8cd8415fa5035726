/*
 * Binds an ad's data to a tree of virtual views and switches which of those views are shown.
 * bindViews looks up named children in the given ViewBase and keeps only those of the expected
 * class in fields. bindAd stores the ad and its reporting values and starts loading the ad
 * picture, which may be blurred and kept in cachedBitmap for showBackground to paint. The other
 * public methods mostly forward to the control bar or change visibility, and each does nothing
 * while its view is still unset, so they only take effect after bindViews.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.component.widget.BottomBarView;
import com.vivo.mobilead.unified.base.component.widget.ControlBarView;
import com.vivo.mobilead.unified.base.component.widget.RatingBarView;
import com.vivo.mobilead.unified.base.view.ad.RewardVideoView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceLoader;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class AdViewController {
    /**
     * Looked up in bindViews without a type check, because bindBottomBar only ever sets its
     * visibility to 2 when the ad has no app info.
     */
    private ViewBase labelView;
	// 背景视图
    private ViewBase backgroundView;
	// 着色层
    private ViewBase shaderView;
    /**
     * Set only when the named child really is a ControlBarView; while it is null, every method
     * that forwards to it does nothing.
     */
    private ControlBarView controlView;
    /**
     * Receives the clamped score from bindBottomBar.
     */
    private RatingBarView bottomView;
    private NativeText ratingText;
    private NativeText titleText;
    private NativeImage iconImage;
	// 描述图片
    private NativeImage imageView;
	// 描述文字
    private NativeText descText;
    private BottomBarView bottomBar;

    /**
     * Public, and set in bindViews only when the named child is a NativeText; visibility 1 on it
     * is what isClickViewVisible reports as true.
     */
    public NativeText clickView;
    // 广告数据
    private AdItem adModel;
    // 返回信息
    private BackUrlInfo backUrlInfo;

    /**
     * adPosition, sourceId and sourceType, like backUrlInfo, are only stored by bindAd and handed
     * on unchanged to ControlBarView.bindAd in bindControls.
     */
    private int adPosition;
    /**
     * Used for the orientation checks, resource loading and the finishing check; a context that is
     * not an Activity never counts as finishing.
     */
    private Context context;
    private String sourceId;
    private int sourceType;
    // 缓存的模糊图
    private Bitmap cachedBitmap;

    public AdViewController(Context context) {
        this.context = context;
    }

    /**
     * Stores the ad and the values that bindControls forwards, then starts the picture load.
     * adModel must not be null, because it is dereferenced right away.
     */
    public void bindAd(AdItem adModel, String sourceId, BackUrlInfo backUrlInfo, int sourceType, int adPosition) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        adModel.getAdType();
        this.sourceType = sourceType;
        this.adPosition = adPosition;
        // This can run before bindViews, since the picture path touches only cachedBitmap and no
        // views.
        loadBackgroundImage();
    }

    /**
     * 加载图片
     */
    private void loadBackgroundImage() {
        // A non-empty custom background skips the load, so cachedBitmap stays unset and
        // showBackground falls back to the image cache or the bundled bitmap.
        if (TextUtils.isEmpty(adModel.getCustomBackground())) {
            loadImage(adModel);//加载图片
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(final AdItem adModel) {
        int type = adModel.getMaterialType();
        AdImageInfo imageInfo = adModel.getImageInfo();
        // Without image info there is no URL, so nothing is loaded or cached.
        if (imageInfo == null) {
            return;
        }
        String url = imageInfo.getUrl();
        // Only material types 2, 8 and 12 load the picture; every other type returns with nothing
        // cached.
        if (type == 2 || type == 8 || type == 12) {
            // Async ads continue in the ImageLoader callback. Otherwise the bitmap is read
            // directly from ImageCache, and a missing one is dropped by the null check in
            // applyBlurredBitmap.
            if (adModel.isLoadImageAsync()) {
                ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String imageUrl, Bitmap loadBitmap) {
                        // Goes through the static helper to reach the private applyBlurredBitmap
                        // of the owning controller.
                        AdViewController.handleLoadedBitmap(AdViewController.this, loadBitmap);
                    }
                });
            } else {
                applyBlurredBitmap(ImageCache.getInstance().getBitmap(url));
            }
        }
    }

    /**
     * 应用模糊bitmap
     */
    private void applyBlurredBitmap(final Bitmap loadBitmap) {
        // A null or recycled bitmap, an ad without app info, or blur mode 0 all stop here with
        // nothing blurred or cached.
        if (loadBitmap == null || loadBitmap.isRecycled()) {
            return;
        }
        if (adModel.getAppInfo() == null) {
            return;
        }
        if (adModel.getAppInfo().getBlurMode() == 0) {
            return;
        }

        // 宽高比
        boolean needBlur = false;
        // A picture is blurred only when its shape fits the screen. In portrait the width must not
        // exceed the height; in landscape the height must not exceed the width, so a square
        // picture fits both. A 1080x1920 picture is blurred in portrait but not in landscape.
        if (CommonUtils.isPortrait(context)) {
            if (loadBitmap.getWidth() <= loadBitmap.getHeight()) {
                needBlur = true;
            }
        } else {
            if (loadBitmap.getWidth() >= loadBitmap.getHeight()) {
                needBlur = true;
            }
        }

        if (needBlur) {
            // cachedBitmap is filled only from onBlurred, so showBackground uses its fallback
            // sources until that callback has run.
            BlurUtils.blur(loadBitmap, 1f, 20, new BlurUtils.BlurListener() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    // If the context is an Activity that is finishing, the blurred result is
                    // discarded.
                    if (checkActivityFinishing(AdViewController.this, getContext(AdViewController.this))) {
                        return;
                    }
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    // Only a live, non-recycled result replaces cachedBitmap, and showBackground
                    // then prefers it over every other source.
                    cacheBitmap(AdViewController.this, bitmap);
                }

                @Override
                public void onFailed() {
                    // A failed blur only logs; cachedBitmap keeps whatever it held before.
                    LogUtil.log(StringCrypto.decodeString(new byte[]{}, 89), StringCrypto.decodeString(new byte[]{}, 249));
                }
            });
        }
    }

    /**
     * Static bridge that the anonymous image callback uses to reach the private blur step.
     */
    public static void handleLoadedBitmap(AdViewController viewController, Bitmap bitmap) {
        viewController.applyBlurredBitmap(bitmap);
    }

    /**
     * Stores the bitmap as this controller's cached background and returns the same instance.
     */
    public static Bitmap cacheBitmap(AdViewController viewController, Bitmap bitmap) {
        viewController.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * Static bridges that the blur listener uses for the finishing check and for the controller's
     * context.
     */
    public static boolean checkActivityFinishing(AdViewController viewController, Context context) {
        return viewController.isActivityFinishing(context);
    }

    public static Context getContext(AdViewController viewController) {
        return viewController.context;
    }

    /**
     * Only an Activity can report finishing; any other context, null included, counts as not
     * finishing.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }


    /**
     * Fills the rating, title and icon from the ad's app info, writing only into views that are
     * still empty so that content set by the template is kept. Without app info these views are
     * set to visibility 2 instead. Does nothing until bindAd has stored an ad.
     */
    public void bindBottomBar(Context applicationContext) {
        if (adModel == null) {
            return;
        }
        AdAppInfo2 appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            // The score is clamped to the range 4 to 5: a score of 3.2 shows as 4, 4.6 stays 4.6,
            // and 7 shows as 5.
            float rating = 5;
            if (appInfo != null) {
                rating = appInfo.getScore();
                if (rating < 4) {
                    rating = 4;
                }
                if (rating > 5) {
                    rating = 5;
                }
            } else {
                rating = 4;
            }
            if (bottomView != null) {
                bottomView.setRating(rating);
            }

            if (ratingText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    // String.valueOf on the clamped float gives text such as 4.0 or 4.6.
                    ratingText.setText(String.valueOf(rating));
                }
            }
            if (titleText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                    String appName = appInfo.getAppName();
                    // The app name is written only when present, with a fixed suffix from
                    // StringDecoder appended.
                    if (!com.vivo.advv.TextUtils.isEmpty(appName)) {
                        titleText.setText(appName + StringDecoder.decode(new byte[]{}, 160));
                    }
                }
            }
            if (iconImage != null) {
                // An icon with no source gets a drawable from ResourceLoader; applicationContext
                // is used only for this lookup.
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    Drawable drawable = ResourceLoader.loadDrawable(applicationContext, StringCrypto.decodeString(new byte[]{}, 12));
                    iconImage.setImageDrawable(drawable, true);
                }
            }

        } else {
            // With no app info, the rating, label, title and icon views are all set to visibility
            // 2 instead of being filled.
            if (bottomView != null) {
                bottomView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (labelView != null) {
                labelView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * Sets the click target to visibility 1; does nothing before bindViews has found it.
     */
    public void showClickTargetIfNeeded() {

        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }


    public void setControlsEnabled(boolean controlsEnabled) {

        if (controlView != null) {
            controlView.setControlsEnabled(controlsEnabled);
        }
    }

    /**
     * 检查触发点是否可见
     */
    public boolean isClickViewVisible() {
        // True only when bindViews found the click target and it is now at visibility 1, the value
        // that showClickTarget sets.
        return clickView != null && clickView.getVisibility() == 1;
    }

    /**
     * 检查背景图是否显示
     */
    public boolean isBackgroundVisible() {
        // The same check for the background view, which showBackground and showControlView set to
        // 1 and hideBackground sets to 2.
        return backgroundView != null && backgroundView.getVisibility() == 1;
    }

    /**
     * 隐藏控制按钮
     */
    public void hideControls() {
        if (controlView != null) {
            controlView.hideControls();
        }
    }

    /**
     * Hands the stored ad to the bottom bar, so it belongs after bindAd; called earlier, it passes
     * null.
     */
    public void bindBottomBarAd() {
        if (bottomBar != null) {
            bottomBar.setAdModel(adModel);
        }
    }

    /**
     * Forwards the ad and the reporting values saved by bindAd. It needs both bindAd and bindViews
     * first; otherwise it passes unset values or finds no control bar to call.
     */
    public void bindControls() {
        if (controlView != null) {
            controlView.bindAd(adModel, sourceId, backUrlInfo, sourceType, adPosition);
        }
    }

    public void updateControls() {
        if (controlView != null) {
            controlView.updateControls();
        }
    }

    public void showClickTarget() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * 显示背景视图
     */
    public void showBackground() {
        // Shows the background and shader views and sets the control bar to 2, then paints the
        // shader view from the best bitmap available. bindAd must run first, because adModel is
        // read here without a null check.
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (shaderView != null) {
            shaderView.setVisibility(1);
        }
        if (controlView != null) {
            controlView.setVisibility(2);
        }
        AdImageInfo imageInfo = adModel.getImageInfo();
        // Missing image info becomes an empty source, which skips the image cache lookup below.
        String src = imageInfo == null ? "" : imageInfo.getUrl();

        Bitmap originBitmap = null;
        Paint paint = null;
        // Bitmaps are tried in this order: a live cachedBitmap from the blur step, then the
        // ImageCache entry for the ad picture's URL, then a bundled bitmap from ResourceLoader.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            originBitmap = cachedBitmap;
        } else {
            if (!TextUtils.isEmpty(src)) {
                originBitmap = ImageCache.getInstance().getBitmap(src);
            }
            if (originBitmap == null) {
                originBitmap = ResourceLoader.loadBitmap(context, StringCrypto.decodeString(new byte[]{}, 236));
            }
        }
        if (originBitmap != null) {
            // A bitmap whose shape fits the screen becomes a repeating BitmapShader paint.
            // Portrait accepts height >= width and landscape accepts height <= width. A 1920x1080
            // bitmap in portrait gets no paint and is set as the plain background image instead.
            if (CommonUtils.isPortrait(context)) {
                if (originBitmap.getHeight() >= originBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(originBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (originBitmap.getHeight() <= originBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(originBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // With a paint, the shader view draws the tiled pattern; without one, it takes the
            // bitmap as its background. If no bitmap was found at all, the shader view is left as
            // it was.
            if (shaderView != null) {
                if (paint != null) {
                    shaderView.setShaderPaint(paint);
                } else {
                    shaderView.setBackgroundImg(originBitmap);
                }
            }
        }
    }

    /**
     * The counterpart of showBackground: the background is shown, the shader is set to 2, and the
     * control bar is shown with its progress reset to 0 before startProgress.
     */
    public void showControlView() {
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (shaderView != null) {
            shaderView.setVisibility(2);
        }
        if (controlView != null) {
            controlView.setVisibility(1);
            controlView.setProgress(0);
            controlView.startProgress();
        }
    }

    /**
     * Only the background view changes; the shader and the control bar keep their current state.
     */
    public void hideBackground() {
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
    }


    public void setBottomShown(boolean shown) {

        if (controlView != null) {
            controlView.setBottomShown(shown);
        }
    }

    public void setControlsActive(boolean controlsActive) {

        if (controlView != null) {
            controlView.setActive(controlsActive);
        }
    }

    public void setControlsMode(int controlsMode) {

        if (controlView != null) {
            controlView.setMode(controlsMode);
        }
    }


    /**
     * 设置描述
     */
    public void setDescription(String description, Bitmap bitmap) {
        // A non-null bitmap is put into the image view. A null bitmap sets the image view to 2,
        // and nothing in this method sets it back.
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setBitmap(bitmap);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(2);
            }
        }
        if (descText != null) {
            // An empty description leaves any text the template already holds.
            if (!TextUtils.isEmpty(description)) {
                descText.setText(description);
            }
        }
    }

    /**
     * The listener goes only to the control bar, so a listener set before bindViews has found the
     * bar is dropped, not kept for later.
     */
    public void setControlsListener(WebCallback listener) {
        if (controlView != null) {
            controlView.setControlListener(listener);
        }
    }

    /**
     * setMute, pause and resume only forward to the control bar and have no effect before
     * bindViews.
     */
    public void setMute(boolean mute) {
        if (controlView != null) {
            controlView.setMute(mute);
        }
    }

    public void pause() {
        if (controlView != null) {
            controlView.pause();
        }
    }

    public void resume() {
        if (controlView != null) {
            controlView.resume();
        }
    }

    /**
     * controlView is not cleared after destroy, so later forwarding calls still reach the
     * destroyed bar.
     */
    public void destroyControls() {
        if (controlView != null) {
            controlView.destroy();
        }
    }

    /**
     * Looks up each child by name and keeps it only if it has the expected class, so a missing or
     * wrongly typed child leaves its field null and the matching methods do nothing. A null
     * viewBase leaves every field as it was.
     */
    public void bindViews(final RewardVideoView rewardVideoView, ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        //获取背景视图
        backgroundView = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 252));
        //获取着色视图
        shaderView = viewBase.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 80));
        // Background and shader start at visibility 0 here; showBackground or showControlView
        // later switch them to 1 or 2.
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        if (shaderView != null) {
            shaderView.setVisibility(0);
        }
        // 控制条
        ViewBase controlsContainer = viewBase.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 125));
        if (controlsContainer instanceof ControlBarView) {
            controlView = (ControlBarView) controlsContainer;
        }
        // 描述
        ViewBase descContainer = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 225));
        // The text, the image and a third child are searched inside the description container, not
        // the root.
        if (descContainer != null) {
            ViewBase textView = descContainer.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 98));
            if (textView instanceof NativeText) {
                descText = (NativeText) textView;
            }
            ViewBase imageViews = descContainer.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 39));
            if (imageViews instanceof NativeImage) {
                imageView = (NativeImage) imageViews;
            }
            // The same key is used later on the root to find the bottom bar; here it hides only
            // the child of that name inside the description container.
            ViewBase btnView = descContainer.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 188));
            if (btnView != null) {
                btnView.setVisibility(2);
            }
        }
        ViewBase clickContainer = viewBase.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 63));
        if (clickContainer instanceof NativeText) {
            final NativeText clickText = (NativeText) clickContainer;
            clickView = clickText;
            View nativeView = clickView.getNativeView();
            if (nativeView != null) {
                // ACTION_DOWN is consumed only when the text is clickable, so that the matching
                // ACTION_UP is delivered; on that UP the reward video view, if given, gets
                // onBackPressed. Touches on a non-clickable text, and any other action, return
                // false and pass through.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clickability is read on every touch, so a change to either flag after
                        // binding takes effect at once.
                        boolean clickable = clickText.isClickable() || clickText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (clickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (clickable) {
                                if (rewardVideoView != null) {
                                    rewardVideoView.onBackPressed();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });

            }
            // A default text is set only when the template left the click text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickView.getText())) {
                clickView.setText(StringDecoder.decode(new byte[]{}, 187));
            }
        }



        ViewBase bottomBarContainer = viewBase.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 188));
        if (bottomBarContainer instanceof BottomBarView) {
            bottomBar = (BottomBarView) bottomBarContainer;
        }
        ViewBase bottomContainer = viewBase.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 93));
        if (bottomContainer instanceof RatingBarView) {
            bottomView = (RatingBarView) bottomContainer;
        }
        // 评分
        ViewBase ratingContainer = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 191));
        if (ratingContainer instanceof NativeText) {
            ratingText = (NativeText) ratingContainer;
        }
        // 标题
        ViewBase titleContainer = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 182));
        if (titleContainer instanceof NativeText) {
            titleText = (NativeText) titleContainer;
        }
        // 图标
        ViewBase iconContainer = viewBase.findViewBaseByName(StringCrypto.decodeString(new byte[]{}, 90));
        if (iconContainer instanceof NativeImage) {
            iconImage = (NativeImage) iconContainer;
        }

        // The label is kept whatever its class, because bindBottomBar only changes its visibility.
        labelView = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 207));
    }
}
