/*
 * Wraps a single AdInfoView and forwards setData to its bindAdData unchanged; the permission
 * dialog listener is accepted but not kept.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.PermissionDialogListener;

/** The privacy line of an ad card: the app's developer and version, and its policy link. */
public class PrivacyInfoView extends LinearLayout {
    private final AdInfoView infoView;

    public PrivacyInfoView(Context context) {
        super(context);
        infoView = new AdInfoView(context);
        addView(infoView);
    }

    public void setData(AdItem adItem, boolean showDislike, String policyUrl) {
        // A null or empty policyUrl hides the policy link in the wrapped view.
        infoView.bindAdData(adItem, showDislike, policyUrl);
    }

    public void setPermissionDialogListener(PermissionDialogListener listener) {
    }
}
