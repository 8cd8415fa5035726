package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public class AdBannerView$ClickHandler implements View.OnClickListener {
    static {
        _25G8p.classes2Init0(253);
    }

    public AdBannerView$ClickHandler(AdBannerView banner) {}

    @Override
    public native void onClick(View v);
}
