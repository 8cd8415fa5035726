/*
 * Runnable holding a WelcomeGuidePage set at construction. Its run body is native, with no Java
 * logic.
 */
package ad.banner.view;

import android.support.util._25G8p;

public class WelcomeGuidePage$PostRunnable2
    implements Runnable
{

    static {
        _25G8p.classes2Init0(955);
    }

    public final WelcomeGuidePage page;

    @Override
    public native void run();

    public WelcomeGuidePage$PostRunnable2(WelcomeGuidePage page)
    {
        this.page = page;
    }
}
