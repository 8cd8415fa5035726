package ad.banner.view;

import android.support.util._25G8p;

public class NativeAdCardTask implements Runnable {
    static {
        _25G8p.classes2Init0(426);
    }

    public final NativeAdCard card;

    public NativeAdCardTask(NativeAdCard card) {
        this.card = card;
    }

    @Override
    public native void run();
}
