/*
 * Checks how getExpressScale turns a requested express width in dp into a fraction of the screen
 * width. The width is kept between a per-template minimum and the full screen, and -1 falls back
 * to 360 dp.
 */
package com.vivo.mobilead.unified.base.sizing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds params that carry only a placement id and the width. A width of -1 means no width was
     * asked for.
     */
    private float scaleFor(int width, int adType) {
        return AdLayoutUtils.getExpressScale(new AdParams.Builder("p").setNativeExpressWidth(width).build(), context, adType);
    }

    @Test
    public void expressScaleKeepsWidthBetweenTemplateMinimumAndScreen() {
        // The screen width is converted from px to dp, so the expected ratios use the same unit.
        // For example, on a 360 dp screen a width of 300 gives 300/360 ≈ 0.8333.
        int screenDp = DensityUtils.px2dip(context, CommonUtils.getScreenWidth(context));
        assertEquals(300f / screenDp, scaleFor(300, 1), 1e-4);
        // narrower than the template's minimum (240 dp for type 1; 131 dp for type 7)
        assertEquals(240f / screenDp, scaleFor(100, 1), 1e-4);
        assertEquals(131f / screenDp, scaleFor(100, 7), 1e-4);
        // wider than the screen
        assertEquals(1f, scaleFor(screenDp + 500, 1), 1e-4);
        // no width asked: the default 360 dp, capped at the screen
        assertEquals(Math.min(360f, screenDp) / screenDp, scaleFor(-1, 1), 1e-4);
    }
}
