/*
 * Runnable holding a single RelativeLayout. The WelcomeGuidePage passed to its constructor is not
 * stored, and run is native.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.widget.RelativeLayout;

public class WelcomeGuidePage$LayoutRunnable
    implements Runnable
{

    public final RelativeLayout layout;

    static {
        _25G8p.classes2Init0(485);
    }

    @Override
    public native void run();

    public WelcomeGuidePage$LayoutRunnable(WelcomeGuidePage page, RelativeLayout layout)
    {
        this.layout = layout;
    }
}
