package ad.banner.view;

import android.support.util._25G8p;

public class AdBannerView$PendingTask implements Runnable {
    static {
        _25G8p.classes2Init0(728);
    }

    public AdBannerView$PendingTask(AdBannerView banner) {}

    @Override
    public native void run();
}
