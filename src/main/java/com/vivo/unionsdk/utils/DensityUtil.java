/*
 * Converts dp to pixels by delegating to DensityUtils.dip2px with the same context.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
