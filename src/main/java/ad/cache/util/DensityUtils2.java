/*
 * Screen size in pixels: the width comes from the mobile ad library's CommonUtils, and the height
 * from the context's display metrics.
 */
package ad.cache.util;

import android.content.Context;

import com.vivo.mobilead.util.CommonUtils;

public class DensityUtils2 {
    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
