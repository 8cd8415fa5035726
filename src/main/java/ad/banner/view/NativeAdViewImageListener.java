package ad.banner.view;

import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.handler.imagecache.ImageCache;

public class NativeAdViewImageListener implements ImageCache.ImageListener {
    static {
        _25G8p.classes2Init0(167);
    }

    public final NativeAdView nativeAdView;
    public final FrameLayout frameLayout;
    public final ImageView    imageView;

    public NativeAdViewImageListener(NativeAdView view, FrameLayout layout, ImageView image) {
        this.nativeAdView = view;
        this.frameLayout = layout;
        this.imageView = image;
    }

    @Override
    public native void O0O0O0O0(String url, Bitmap bitmap);

    @Override
    public native void OOo0O0o(String url, String error);


}
