package ad.banner.view;

import android.support.util._25G8p;

import ads.agent.core.AdInfo;

public class AdBannerView$footerLayout implements AdPanelView.Callback {
    public final AdBannerView banner;

    static {
        _25G8p.classes2Init0(377);
    }

    public AdBannerView$footerLayout(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public native int OOo0O0o(AdInfo adData);
}
