/*
 * Pre-draw listener holding a WelcomeGuidePage and its RatioFrameLayout loader, both set in the
 * constructor. onPreDraw is native, and under the Android contract a false result cancels the
 * current drawing pass.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.view.ViewTreeObserver;

import com.widget2.RatioFrameLayout;

public class WelcomeGuidePage$PreDrawListener
    implements ViewTreeObserver.OnPreDrawListener
{

    public final WelcomeGuidePage page;

    public final RatioFrameLayout loader;

    static {
        _25G8p.classes2Init0(676);
    }

    @Override
    public native boolean onPreDraw();

    public WelcomeGuidePage$PreDrawListener(WelcomeGuidePage page, RatioFrameLayout loader)
    {
        this.page = page;
        this.loader = loader;
    }
}
