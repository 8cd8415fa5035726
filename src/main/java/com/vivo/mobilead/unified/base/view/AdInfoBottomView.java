/*
 * Stacks an AdInfoView over a text line. bindAd fills the AdInfoView with no policy link.
 * bindAdDetail shows the app's name, or hides the line when the ad or its app info is missing. The
 * two style methods only switch the line's text size between 14 and 11 dp.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;

/** The bottom of an app-info panel: the ad's app line and the app's name. */
public class AdInfoBottomView extends LinearLayout {
    private final AdInfoView infoView;
    private final TextView detailText;

    public AdInfoBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        infoView = new AdInfoView(context);
        detailText = new TextView(context);
        addView(infoView);
        addView(detailText);
    }

    public void bindAd(AdItem adItem, boolean showDislike, String posId) {
        // Passes a null policy URL, so the AdInfoView's policy line is always hidden here; posId
        // is not used.
        infoView.bindAdData(adItem, showDislike, null);
    }

    public void bindAdDetail(AdItem adItem, String posId) {
        AdAppInfo2 appInfo = adItem == null ? null : adItem.getAppInfo();
        if (appInfo == null) {
            detailText.setVisibility(GONE);
            return;
        }
        detailText.setText(appInfo.getName());
        detailText.setVisibility(VISIBLE);
    }

    public void applyLargeScreenStyle() {
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void applyNormalStyle() {
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    }
}
