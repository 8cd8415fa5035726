/*
 * Click listener tied to one WelcomeGuidePage, which the constructor keeps in a public final
 * field. Unlike the two other guide click handlers, this one stores the page. Its onClick is
 * native.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

// Referenced classes of package app.sdk.ad.view.banner:
//            WelcomeGuidePage

public class WelcomeGuidePage$ClickHandler3
    implements android.view.View.OnClickListener
{

    public final WelcomeGuidePage page;

    static {
        _25G8p.classes2Init0(979);
    }

    @Override
    public native void onClick(View view);


    public WelcomeGuidePage$ClickHandler3(WelcomeGuidePage page)
    {
        this.page = page;
    }
}
