/*
 * An ImageView that records its own name and the image name read from its tag, and shows a bitmap
 * only when one is handed in along with a name. Nothing in this class loads the image for a name.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.SceneContext;

/** A scene view that shows a named image. */
public class ImageTarget extends ImageView {
    public String imageName;
    public String name;

    public ImageTarget(SceneContext owner) {
        // The view is created on the scene owner's context.
        super(owner.context);
    }

    /** Shows the scene image of that name; the name is kept until its bitmap is set. */
    public void setSource(String imageName) {
        this.imageName = imageName;
    }

    public void setBitmap(String imageName, Bitmap bitmap) {
        // The stored name is replaced by the name that came with the bitmap.
        this.imageName = imageName;
        setImageBitmap(bitmap);
    }

    /** Reads the Image tag ("name", "src") up to its end tag; false at end of document. */
    public boolean parseFromXml(XmlPullParser parser, String tagName) {
        try {
            name = parser.getAttributeValue(null, "name");
            // Null when the tag has no src attribute.
            imageName = parser.getAttributeValue(null, "src");
            int eventType;
            // Child tags are skipped; the loop only looks for the matching end tag.
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // After an exception the attributes already read are kept, but parse reports false.
            e.printStackTrace();
        }
        return false;
    }

    public String getSource() {
        return imageName;
    }

    public String getName() {
        return name;
    }

    public void setParent(GroupElement parent) {
    }
}
