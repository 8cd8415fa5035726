package ad.banner.view;

import android.support.util._25G8p;
import android.view.ViewTreeObserver;

public class AdBannerView$closeButton implements ViewTreeObserver.OnPreDrawListener {
    public final AdBannerView banner;

    static {
        _25G8p.classes2Init0(648);
    }

    public AdBannerView$closeButton(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public native boolean onPreDraw();
}
