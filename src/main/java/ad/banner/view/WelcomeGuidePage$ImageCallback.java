/*
 * Image cache listener bound to a WelcomeGuidePage and one target ImageView, both fixed at
 * construction. Judging by the parameter names, O0O0O0O0 receives a URL with its Bitmap and
 * OOo0O0o receives a URL with an error string. Both are native.
 */
package ad.banner.view;

import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.widget.ImageView;

import app.ui.handler.imagecache.ImageCache.ImageListener;

public class WelcomeGuidePage$ImageCallback
    implements ImageListener
{

    public final WelcomeGuidePage page;

    public final ImageView view;

    static {
        _25G8p.classes2Init0(305);
    }

    @Override
    public native void O0O0O0O0(String url, Bitmap bitmap);

    @Override
    public native void OOo0O0o(String url, String error);

    public WelcomeGuidePage$ImageCallback(WelcomeGuidePage page, ImageView view)
    {
        this.page = page;
        this.view = view;
    }
}
