/*
 * Click listener tied to a single ImageCardView, which the constructor stores. The click handling
 * itself is a native method with no Java body.
 */
package ad.banner.view;

import android.support.util._25G8p;
import android.view.View;

public class ImageCardView$ClickListener
    implements android.view.View.OnClickListener {

    public final ImageCardView card;

    static {
        _25G8p.classes2Init0(148);
    }

    @Override
    public native void onClick(View view);

    public ImageCardView$ClickListener(ImageCardView card) {
        this.card = card;
    }
}
