/*
 * A container for the ImageListener callback interface only, which has one method for a loaded
 * Bitmap and one for an error string.
 */
package app.ui.handler.imagecache;

import android.graphics.Bitmap;

/**
 * Image loading: the listener told of each loaded or failed image.
 */
public class ImageCache {
    public interface ImageListener {
        /** The image at url was loaded. */
        void O0O0O0O0(String url, Bitmap bitmap);

        /** The image at url failed to load. */
        void OOo0O0o(String url, String error);
    }
}
