// Stand-in for the ad plugin's image loader, outside code (the plugin is not in this tree). It
// fetches nothing: the view shows the placeholder that it is given.
package ad.sdk.core.lib.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** Loads the image at url into the view; the view shows the placeholder meanwhile. */
    public void load(String url, ImageView view, Object listener, Bitmap placeholder) {
        if (placeholder != null) {
            view.setImageBitmap(placeholder);
        }
    }
}
