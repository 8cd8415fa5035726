package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public class NativeAdViewTapListener implements View.OnClickListener {
    static {
        _25G8p.classes2Init0(158);
    }

    public NativeAdViewTapListener(NativeAdView view) {
    }

    @Override
    public native void onClick(View v);
}
