/*
 * Click listener that keeps the SetupPage it was built with in a public final field; its onClick
 * body is native, with no Java implementation.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public final class GuideClickListener implements android.view.View.OnClickListener {
	public final SetupPage owner;

    static {
        _25G8p.classes2Init0(186);
    }

    @Override
    public final native void onClick(View view);

    public GuideClickListener(SetupPage owner)
    {
        this.owner = owner;
    }

	
}
