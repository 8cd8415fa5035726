package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public class NativeAdCardClickListener implements View.OnClickListener {
    static {
        _25G8p.classes2Init0(415);
    }

    public final NativeAdCard card;

    public NativeAdCardClickListener(NativeAdCard card) {
        this.card = card;
    }

    @Override
    public native void onClick(View v);
}
