/*
 * Gives native ad views a shared set of protected parts, a close button, reward close view, info
 * row, click helper and action button, which stay null until a subclass assigns them. Button
 * clicks and text go through the button field, so a subclass must set it before calling
 * setBtnClick or setBtnText.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.view.AdInfoView;
import com.vivo.mobilead.unified.base.view.reward.RewardCloseView;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;

/**
 * Base of the native ad views: the parts a subclass makes (close button, reward close view, ad
 * info row, action button).
 */
public class BaseAdView extends RelativeLayout {
    protected TextView closeButton;
    protected RewardCloseView rewardView;
    protected AdInfoView infoView;
    protected AdClickHelper clickHelper;
    protected View button;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnClick(AdViewCallback callback) {
        // A null button, or one that does not implement AdWidgetClickable, is skipped without
        // error.
        if (button instanceof AdWidgetClickable) {
            ((AdWidgetClickable) button).setOnADWidgetClickListener(callback);
        }
    }

    public void setBtnText(AdItem adItem) {
        AdTextBinder.bind(getContext(), 0, adItem, button);
    }

    public void bindAdData(AdItem adItem, boolean shouldShowDislike, String policyUrl) {
    }

    /**
     * Refreshes the button text from the ad item.
     */
    public void bindInstallStatus(AdItem adItem, String packageName) {
        setBtnText(adItem);
    }
}
