/*
 * A FrameLayout panel of the two-slot banner, built from a context and a native ad view, with a
 * nested callback that answers an int for each ad shown.
 */
package ad.banner.view;

import android.content.Context;
import android.widget.FrameLayout;

import ad.nativead.view.NativeAdView;
import ads.agent.core.AdInfo;

/**
 * One ad panel of the two-slot banner.
 */
public class AdPanelView extends FrameLayout {
    public AdPanelView(Context context, NativeAdView adView) {
        super(context);
    }

    /**
     * Told of each ad the panel shows; answers an int for it.
     */
    public interface Callback {
        int OOo0O0o(AdInfo adInfo);
    }
}
