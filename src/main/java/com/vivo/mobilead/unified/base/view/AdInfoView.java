/*
 * bindAdData fills two text lines: the developer and version of the ad's app, joined by two
 * spaces, and a policy link that opens its URL in a new task when clicked. Either line is hidden
 * when it has nothing to show, and showDislike is never read.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;

/**
 * The ad's app facts under an end page: developer and version of the advertised app, and, when
 * the ad has one, its privacy policy page, opened in the browser on a click.
 */
public class AdInfoView extends LinearLayout {
    private final TextView appText;
    private final TextView policyText;

    public AdInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        appText = new TextView(context);
        policyText = new TextView(context);
        addView(appText);
        addView(policyText);
    }

    public void bindAdData(AdItem adItem, boolean showDislike, final String policyUrl) {
        AdAppInfo2 appInfo = adItem == null ? null : adItem.getAppInfo();
        // A null ad, or an ad with no app info, hides the app line but still updates the policy
        // line below.
        if (appInfo == null) {
            appText.setVisibility(GONE);
        } else {
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
                text.append(appInfo.getDeveloper());
            }
            if (!TextUtils.isEmpty(appInfo.getVersionName())) {
                if (text.length() > 0) {
                    text.append("  ");
                }
                text.append(appInfo.getVersionName());
            }
            appText.setText(text);
            // Hidden when both parts are empty. For example, developer "dev" and version "2.1"
            // give "dev  2.1", and a version alone gives "2.1" with no leading spaces.
            appText.setVisibility(text.length() > 0 ? VISIBLE : GONE);
        }
        if (TextUtils.isEmpty(policyUrl)) {
            policyText.setVisibility(GONE);
            // Clearing the listener means a URL from an earlier binding no longer opens from this
            // view.
            policyText.setOnClickListener(null);
        } else {
            policyText.setText(policyUrl);
            policyText.setVisibility(VISIBLE);
            policyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl));
                    // NEW_TASK lets the intent start from a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // A failure to start, such as no app that handles the URL, is caught, so
                        // the click does nothing instead of crashing.
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                        // no browser: the link stays
                    }
                }
            });
        }
    }
}
