/*
 * Checks that RoundImageTextView passes setMaxLines on to its label, the child at index 1, and
 * that drawing with a rounded corner leaves the canvas save count as it found it.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundImageTextViewTest {
    @Test
    public void labelTakesLineLimitAndRoundedDrawRestoresCanvas() {
        RoundImageTextView view = new RoundImageTextView(RuntimeEnvironment.getApplication());
        TextView label = (TextView) view.getChildAt(1);

        view.setMaxLines(2);
        assertEquals(2, label.getMaxLines());
        // Only the maximum changes; the minimum is not also set to 2.
        assertTrue(label.getMinLines() != 2);

        view.setBorderTopLeftRadius(8);
        view.measureComponent(100, 40);
        // Measuring and laying out at 100 × 40 first gives the rounded draw real bounds.
        view.comLayout(0, 0, 100, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        int before = canvas.getSaveCount();
        view.draw(canvas);
        // A save without a matching restore during draw would leave the count higher than before.
        assertEquals(before, canvas.getSaveCount());
    }
}
