/*
 * Creates a full-size content container and a close view pinned top right at construction, and
 * leaves layout to subclasses through initPortraitLayout and initLandscapeLayout. The ad, position
 * id, orientation flags, app-info panel, host action view and listeners are protected state that
 * subclasses fill and read. onHide hides only the close view, and applyDefaultStyle makes the page
 * visible.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;

/**
 * A reward ad's content page: the ad's content area, its app-info panel and close control, laid
 * out by the subclass for the page's orientation once an ad is bound.
 */
public abstract class BaseAdContentView extends RelativeLayout {
    public static final int APP_INFO_ID = 0x0A1F0001;

    protected final Context appContext;
    protected AdItem adModel;
    protected String posId;
    protected int orientation;
    protected boolean isPortraitLayout;
    protected boolean isEndCardShown;
    protected boolean isCloseable = true;
    protected AppInfoView appInfoView;
    protected RelativeLayout contentContainer;
    protected RewardCloseView rewardCloseView;
    protected View actionView;
    protected AdDialogListener dialogListener;
    protected ActionCallback actionCallback;

    public BaseAdContentView(Context context) {
        super(context);
        this.appContext = context;
        contentContainer = new RelativeLayout(context);
        // Added first, so the close view added next is drawn above the content.
        addView(contentContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rewardCloseView = new RewardCloseView(context);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        // ALIGN_PARENT_RIGHT with no vertical rule keeps the close view at the top right.
        addView(rewardCloseView, closeParams);
    }

    /** The view the host puts at the bottom of the content area (its own action bar), if any. */
    protected View getActionView() {
        // Null unless a subclass or the host has set actionView.
        return actionView;
    }

    protected void removeActionView() {
        // Detaches the action view from whatever parent holds it, so it can be added to a new
        // layout without an already-has-a-parent error. A null or detached view is left alone.
        if (actionView != null && actionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionView.getParent()).removeView(actionView);
        }
    }

    public abstract void initPortraitLayout();

    public abstract void initLandscapeLayout();

    public abstract void onVideoReady();

    public abstract void onRefresh();

    public void applyDefaultStyle() {
        setVisibility(VISIBLE);
    }

    public void onHide() {
        rewardCloseView.setVisibility(GONE);
    }

    /** Told of the page's clicks: its action button, and its background area (with the click scene). */
    public interface ActionCallback {
        void onButtonClick(AdConfig adConfig, int deeplinkReserveClickType);

        void onAreaClick(AdConfig adConfig, int clickScene);
    }
}
