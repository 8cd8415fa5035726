package ad.sdk.bridge;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One loaded express ad, as the ad plugin's loader hands it to AdLoader's listener; AdLoader
 * recycles it once the listener has heard it closed.
 */
public abstract class AdData extends FrameLayout {
    public AdData(Context context) {
        super(context);
    }

    public abstract void recycle();
}
