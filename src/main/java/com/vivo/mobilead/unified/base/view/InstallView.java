/*
 * A TextView that download state code updates through setInstallText, which only sets the text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** Shows an ad app's download and install state, as the download controller tells it. */
public class InstallView extends TextView {
    public InstallView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
