/*
 * Abstract FrameLayout for one loaded express ad. Subclasses supply rendering, muting, recycling
 * and teardown. They report video events through the VideoEventListener set on them, which
 * receives this same AdData with each event.
 */
package ad.sdk.bridge;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One loaded express ad, as the ad plugin's loader hands it to AdLoader's listener; AdLoader
 * recycles it once the listener has heard it closed. The plugin's ad draws itself when rendered
 * and tells the set VideoEventListener of its video.
 */
public abstract class AdData extends FrameLayout {
    public AdData(Context context) {
        super(context);
    }

    public abstract void recycle();

    public abstract void render();

    public abstract void setExtraInfo(String extraInfo);

    public abstract void setVideoPlayerListener(VideoEventListener listener);

    public abstract void mute();

    public abstract void destroy();
}
