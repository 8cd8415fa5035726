/*
 * Runnable that keeps its WelcomeGuidePage in a final field. The run method is native and has no
 * Java body.
 */
package ad.banner.view;

import android.support.util._25G8p;

public class WelcomeGuidePage$PostRunnable3
    implements Runnable
{

    public final WelcomeGuidePage page;

    static {
        _25G8p.classes2Init0(193);
    }

    @Override
    public native void run();

    public WelcomeGuidePage$PostRunnable3(WelcomeGuidePage page)
    {
        this.page = page;
    }
}
