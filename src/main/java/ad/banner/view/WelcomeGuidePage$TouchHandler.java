/*
 * Touch listener whose constructor ignores the WelcomeGuidePage it is given. onTouch is native,
 * and under the Android contract a true result consumes the touch event.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package app.sdk.ad.view.banner:
//            WelcomeGuidePage

public class WelcomeGuidePage$TouchHandler
    implements View.OnTouchListener
{

    static {
        _25G8p.classes2Init0(181);
    }

    @Override
    public native boolean onTouch(View view, MotionEvent event);

    public WelcomeGuidePage$TouchHandler(WelcomeGuidePage page)
    {
    }
}
