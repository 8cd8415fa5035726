/*
 * Click listener whose constructor takes a WelcomeGuidePage but keeps no reference to it. Its
 * onClick is native, and no Java body or state is involved.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

// Referenced classes of package app.sdk.ad.view.banner:
//            WelcomeGuidePage

public class WelcomeGuidePage$ClickHandler1
    implements android.view.View.OnClickListener
{

    static {
        _25G8p.classes2Init0(597);
    }

    @Override
    public native void onClick(View view);

    public WelcomeGuidePage$ClickHandler1(WelcomeGuidePage page)
    {
    }
}
