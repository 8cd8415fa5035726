/*
 * A plain FrameLayout with only a context constructor, used as the host view that native ads go
 * into.
 */
package ad.sdk.lib.client.bridge.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The app's container that a native ad is placed in.
 */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
