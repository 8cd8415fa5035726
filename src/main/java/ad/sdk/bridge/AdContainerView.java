/*
 * Frame layout that hosts ad content; when attached to a window it logs the attach and, on API 11
 * and above, logs an error if hardware acceleration is off.
 */
package ad.sdk.bridge;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import gdt.util.AdLog;

public final class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        AdLog.logInfo("onAttachedToWindow");
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !isHardwareAccelerated()) {
            AdLog.logErrorMessage("硬件加速未开启");
        }
    }
}
