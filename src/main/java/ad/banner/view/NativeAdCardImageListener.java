package ad.banner.view;

import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.widget.ImageView;

import app.ui.handler.imagecache.ImageCache;
import com.widget2.RatioFrameLayout;

public class NativeAdCardImageListener implements ImageCache.ImageListener {
    static {
        _25G8p.classes2Init0(317);
    }

    public final NativeAdCard card;
    public final RatioFrameLayout adData;
    public final ImageView    imageView;

    public NativeAdCardImageListener(NativeAdCard card, RatioFrameLayout layout, ImageView image) {
        this.card = card;
        this.adData = layout;
        this.imageView = image;
    }

    @Override
    public native void O0O0O0O0(String url, Bitmap bitmap);

    @Override
    public native void OOo0O0o(String url, String error);
}
