package ad.banner.view;

import android.support.util._25G8p;
import android.widget.TextView;

import ad.nativead.view.ViewRegister;

public class NativeAdViewDownloadListener implements ViewRegister.DownloadListener2 {
    static {
        _25G8p.classes2Init0(321);
    }

    public final NativeAdView nativeAdView;
    public final TextView     textView;

    public NativeAdViewDownloadListener(NativeAdView view, TextView text) {
        this.nativeAdView = view;
        this.textView = text;
    }

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int i);

    @Override
    public native void downloadFailed(int i, String s);

    @Override
    public native void downloadFinished();

}
