/*
 * Converts layout attribute strings and ad settings into pixel geometry and scale factors.
 * parseRect turns a bracketed list of four lengths into an AdRect, converting each one through
 * rpToPx or dp-to-px according to its suffix. getActionValue reads one field from a view's JSON
 * action parameter. getExpressScale uses getWidthRange to clamp a requested express-ad width and
 * turns it into a ratio of the screen width. All methods are static and keep no state.
 */
package com.vivo.mobilead.unified.base.sizing;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.CommonUtils;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public final class AdLayoutUtils {
    /**
     * Returns null for null input, for text without the decoded opening and closing markers, for a
     * value count other than four, or when any value fails to parse; the first and last characters
     * are dropped before splitting.
     */
    public static AdRect parseRect(VafContext context, String rect) {
        if (rect == null) {
            return null;
        }
        rect = rect.trim();

        if (rect.startsWith(StringDecoder.decodeString(new byte[]{}, 239))
                && rect.endsWith(StringCrypto.decodeString(new byte[]{}, 182))) {
            String[] sizes = rect.substring(1, rect.length() - 1).split(StringDecoder.decodeString(new byte[]{}, 133));

            if (sizes.length != 4) {
                VVLog.e(StringCrypto.decodeString(new byte[]{}, 198), StringDecoder.decodeString(new byte[]{}, 119) + sizes.length);
                return null;
            }

            float[] floats = new float[sizes.length];

            int i = 0;
            try {
                for (; i < sizes.length; i++) {
                    // Both suffix branches strip two characters before parsing; the first suffix
                    // keeps the number as it is, the second converts it with rpToPx, and a value
                    // with neither suffix is read as dp and converted by Utils.dp2px.
                    if (sizes[i].endsWith(StringCrypto.decodeString(new byte[]{}, 30))) {
                        floats[i] = Float.parseFloat(sizes[i].substring(0, sizes[i].length() - 2));
                    } else if (sizes[i].endsWith(StringCrypto.decodeString(new byte[]{}, 246))) {
                        floats[i] = rpToPx(context, Float.parseFloat(sizes[i].substring(0, sizes[i].length() - 2)));
                    } else {
                        floats[i] = Utils.dp2px(Float.parseFloat(sizes[i]));
                    }
                }
            } catch (Exception e) {
                // stop at the first value that cannot be parsed
            }

            // An exception leaves i at the index of the failing value, so any unparsable entry
            // makes i smaller than the count and the whole rect is rejected rather than half
            // filled.
            if (i != sizes.length) {
                return null;
            }
            // Values are taken in the order left, top, right, bottom.
            AdRect adRect = new AdRect();
            adRect.setLeft(floats[0]);
            adRect.setTop(floats[1]);
            adRect.setRight(floats[2]);
            adRect.setBottom(floats[3]);
            return adRect;
        } else {
            VVLog.e(StringDecoder.decodeString(new byte[]{}, 154), StringCrypto.decodeString(new byte[]{}, 133));
        }
        return null;
    }

    /**
     * Without a context or view manager the value is only truncated to int, not scaled, so 12.7
     * becomes 12.
     */
    public static int rpToPx(VafContext context, double rpValue) {
        if (context == null) {
            return (int) rpValue;
        }

        ViewManager viewManager = context.getViewManager();
        if (viewManager != null)
            return viewManager.rp2px(rpValue);
        else
            return (int) rpValue;
    }

    /**
     * Returns an empty string when the view is null, its action parameter is empty, or the
     * parameter is not valid JSON; otherwise returns what JsonParserUtil gives for a decoded key.
     */
    public static String getActionValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String params = viewBase.getActionParam();
        if (TextUtils.isEmpty(params) || com.vivo.advv.TextUtils.isEmpty(params)) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            return JsonParserUtil.getString(StringCrypto.decodeString(new byte[]{}, 181), jsonObject);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Gives a pair of sizes per ad type, and unknown types fall back to {240, 210};
     * getExpressScale reads only the first entry, as the minimum width.
     */
    public static int[] getWidthRange(int adType) {
        int[] size = new int[]{240, 210};
        switch (adType) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * Returns 1 when an argument is null or the screen width in dp is 0; the zero check also keeps
     * the final division from dividing by zero.
     */
    public static float getExpressScale(AdParams adParams, Context context, int adType) {
        if (adParams == null || context == null) {
            return 1;
        }
        // 获取屏幕宽度
        int screenWidth = DensityUtils.px2dip(context, CommonUtils.getScreenWidth(context));
        if (screenWidth == 0) {
            return 1;
        }
        int[] size = getWidthRange(adType);
        // 360 dp is used when the ad params report a width of -1.
        int customizeWidth = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            customizeWidth = adParams.getNativeExpressWidth();
        }

        // 广告素材宽度超出容器，进行等比缩小
        if (customizeWidth > screenWidth) {
            customizeWidth = screenWidth;
        } else if (customizeWidth < size[0]) {
            customizeWidth = size[0];
        }
        return customizeWidth / (float) screenWidth;
    }

}
