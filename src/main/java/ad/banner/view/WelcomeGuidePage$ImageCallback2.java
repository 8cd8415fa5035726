/*
 * Image cache listener like the single-view callback, but it also holds a RatioFrameLayout loader
 * alongside the page and target ImageView. All three are fixed at construction. The success method
 * receives a URL and Bitmap, the failure method a URL and error string, and both methods are
 * native.
 */
package ad.banner.view;

import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.widget.ImageView;

import app.ui.handler.imagecache.ImageCache.ImageListener;

import com.widget2.RatioFrameLayout;

public class WelcomeGuidePage$ImageCallback2
    implements ImageListener
{

    public final WelcomeGuidePage page;

    /**
     * The loader is stored with the view, so the native callbacks receive the frame wrapper
     * together with the image target.
     */
    public final RatioFrameLayout loader;

    public final ImageView view;

    static {
        _25G8p.classes2Init0(844);
    }

    @Override
    public native void O0O0O0O0(String url, Bitmap bitmap);

    @Override
    public native void OOo0O0o(String url, String error);

    public WelcomeGuidePage$ImageCallback2(WelcomeGuidePage page, RatioFrameLayout loader, ImageView view)
    {
        this.page = page;
        this.loader = loader;
        this.view = view;
    }
}
