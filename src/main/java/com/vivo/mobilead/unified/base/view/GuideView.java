/*
 * Keeps at most one toast: show cancels the previous toast before making a new short one, and hide
 * cancels and forgets it.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** A short tip shown over the ad (a toast); empty tips are not shown. */
public class GuideView {
    private final Context context;
    private Toast toast;

    public GuideView(Context context) {
        this.context = context;
    }

    public void show(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        // Cancelling first keeps tips from queuing up behind each other.
        hide();
        toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
