package ad.banner.view;

import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.widget.ImageView;

import com.widget2.RatioFrameLayout;

import app.ui.handler.imagecache.ImageCache;

public class AdImageCard$ImageLoadListener
            implements ImageCache.ImageListener {
    public final AdImageCard card;
    public final RatioFrameLayout frame;
    public final ImageView target;

    static {
        _25G8p.classes2Init0(702);
    }

    public AdImageCard$ImageLoadListener(AdImageCard card, RatioFrameLayout frame, ImageView target) {
        this.card = card;
        this.frame = frame;
        this.target = target;
    }

    @Override
    public native void O0O0O0O0(String url, Bitmap bitmap);

    @Override
    public native void OOo0O0o(String url, String errorMsg);
}
