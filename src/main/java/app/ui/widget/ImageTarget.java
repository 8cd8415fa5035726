package app.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.fling.SceneContext;

/** A scene view that shows a named image. */
public class ImageTarget extends ImageView {
    public String imageName;

    public ImageTarget(SceneContext owner) {
        super(owner.context);
    }

    public void setBitmap(String imageName, Bitmap bitmap) {
        this.imageName = imageName;
        setImageBitmap(bitmap);
    }
}
