package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public class NativeAdCardTapListener implements View.OnClickListener {
    static {
        _25G8p.classes2Init0(787);
    }

    public NativeAdCardTapListener(NativeAdCard card) {
    }

    @Override
    public native void onClick(View v);
}
