package ad.banner.view;

import android.support.util._25G8p;
import android.view.ViewTreeObserver;

public class NativeAdCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    static {
        _25G8p.classes2Init0(161);
    }

    public final NativeAdCard card;

    public NativeAdCardLayoutListener(NativeAdCard card) {
        this.card = card;
    }

    @Override
    public native void onGlobalLayout();
}
