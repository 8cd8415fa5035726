/*
 * Builds an interactive content ad that pairs an AppInfoView with the inherited content container.
 * initPortraitLayout places them side by side, and initLandscapeLayout stacks them top to bottom.
 * Both layout methods create, add and bind the info view, anchor the content container to its id,
 * then restyle and raise the close view. They then attach an action view 100 ms later. Clicks on
 * the info card's button and background are forwarded to the inherited actionCallback, with a
 * click type chosen from the current end-card and closeable state.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.StringDecoder;

/**
 * 内容型互动广告，分上下，左右布局
 */
public class AdContentView extends BaseAdContentView {

    public AdContentView(Context context) {
        super(context);
    }

    /**
     * Forwards only when the callback, ad and config all exist. It zeroes the config's start and
     * end values and passes click type 3 once the end card is shown, 0 before that.
     */
    public final AdViewCallback btnClickListener = new AdViewCallback() {
        @Override
        public void onAdClick(View v, AdConfig adConfig) {
            if (actionCallback != null && adModel != null && adConfig != null) {
                int deeplinkReserveClickType = isEndCardShown ? 3 : 0;
                adConfig.setEndValue(0d).setStartValue(0d);
                actionCallback.onButtonClick(adConfig, deeplinkReserveClickType);
            }
        }
    };
    /**
     * Background clicks count only while isCloseable is set, and are always reported as area 4.
     */
    public final AdViewCallback bgClickListener = new AdViewCallback() {
        @Override
        public void onAdClick(View v, AdConfig adConfig) {
            if (actionCallback != null && isCloseable && adModel != null && adConfig != null) {
                actionCallback.onAreaClick(adConfig, 4);
            }
        }
    };

    /**
     * Must run before the layout rules below, because the content container is positioned against
     * the fixed id set here. Scene is 3 for the side-by-side layout and 1 for the stacked one.
     */
    private void createAdView() {
        appInfoView = new AppInfoView(appContext);
        appInfoView.setScene(isPortraitLayout ? 3 : 1);
        appInfoView.setId(BaseAdContentView.APP_INFO_ID);
        appInfoView.setDialogListener(dialogListener);
        appInfoView.setBtnClick(btnClickListener);
        appInfoView.setBgClick(bgClickListener);
    }

    /**
     * Deferred by 100 ms, and any earlier action view is removed first, so repeated layout calls
     * never leave two stacked. Bottom alignment is added only when the view already carries
     * RelativeLayout params.
     */
    private void attachActionViewDelayed() {
        this.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                removeActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentContainer.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void initPortraitLayout() {
        // The info panel takes 70% of screen width, e.g. 756 px on a 1080 px wide screen. It is
        // pinned right, and the content fills the remaining space to its left.
        int appInfoViewWidth = (int) (CommonUtils.getScreenWidth() * 0.7f);
        createAdView();
        // 左右布局
        RelativeLayout.LayoutParams contentAppInfoParam = new RelativeLayout.LayoutParams(appInfoViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentAppInfoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoView, contentAppInfoParam);
        appInfoView.bindAd(adModel, posId);
        RelativeLayout.LayoutParams contentContainerParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentContainerParams.addRule(RelativeLayout.LEFT_OF, appInfoView.getId());
        contentContainer.setLayoutParams(contentContainerParams);
        // 重置样式
        rewardCloseView.setStyle(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 242),
                StringDecoder.decode(new byte[]{}, 72));
        // Offsets the close view by 20dp and then raises it above the info panel just added, so
        // the panel cannot cover it.
        rewardCloseView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20));
        // 层级提升
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);
        attachActionViewDelayed();
    }

    @Override
    public void initLandscapeLayout() {
        // The info panel takes 70% of screen height, e.g. 756 px of 1080 px, pinned to the bottom
        // with the content above it. The close view offset is derived from that height, e.g. 756
        // px minus 6.67dp.
        int appInfoViewHeight = (int) (CommonUtils.getScreenHeight() * 0.7f);
        createAdView();
        // 上下布局
        RelativeLayout.LayoutParams contentAppInfoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, appInfoViewHeight);
        contentAppInfoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoView, contentAppInfoParam);
        appInfoView.bindAd(adModel, posId);
        RelativeLayout.LayoutParams contentContainerParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        contentContainerParams.addRule(RelativeLayout.ABOVE, appInfoView.getId());
        contentContainer.setLayoutParams(contentContainerParams);
        // 重置样式
        rewardCloseView.updatePosition(getContext(), appInfoViewHeight - DensityUtils.dp2px(getContext(), 6.67f));
        // 层级提升
        rewardCloseView.bringToFront();
        rewardCloseView.setRewardCloseBg(null);
        attachActionViewDelayed();
    }

    @Override
    public void onVideoReady() {
        // Shows the default tag only when orientation is 1 and the info view has already been
        // created.
        if (orientation == 1) {
            if (appInfoView != null) {
                appInfoView.showDefaultTag();
            }
        }
    }

    @Override
    public void applyDefaultStyle() {
        // Runs after the base style so the white background overrides whatever the base set.
        super.applyDefaultStyle();
        // 单独加一个白色背景
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Also hides the info panel, which the base hide does not know about.
        if (appInfoView != null) {
            appInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Tag refresh is skipped while the end card is shown, so the tag keeps its last text.
        if (!isEndCardShown) {
            appInfoView.showTagText(adModel);
        }
    }
}
