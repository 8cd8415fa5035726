// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import java.io.File;

/** The template engine's image view. */
public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    /** Decodes image bytes and shows them; the mask file (an alpha mask) is applied when present. */
    public void decode2Src(byte[] data, File maskFile) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        if (maskFile != null && maskFile.exists()) {
            Bitmap mask = BitmapFactory.decodeFile(maskFile.getAbsolutePath());
            if (mask != null) {
                Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                canvas.drawBitmap(bitmap, 0, 0, null);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(Bitmap.createScaledBitmap(mask, bitmap.getWidth(), bitmap.getHeight(), true), 0, 0, paint);
                bitmap = out;
            }
        }
        setImageBitmap(bitmap);
    }
}
