/*
 * Turns a Base64 string into a Bitmap, returning null for empty input, undecodable Base64, an
 * empty decoded array or bytes BitmapFactory cannot read.
 */
package ad.cache.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class Base64Bitmap {

    public static Bitmap decode(String base64Image) {
        if (!TextUtils.isEmpty(base64Image)) {
            try {
                byte[] decodedByte = Base64.decode(base64Image, Base64.DEFAULT);

                if (decodedByte != null && decodedByte.length > 0) {
                    return BitmapFactory.decodeByteArray(decodedByte, 0,
                            decodedByte.length);
                }
            } catch (Throwable e) {
                // Invalid input falls through to null.
            }
        }

        return null;
    }

}
