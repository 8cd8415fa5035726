/*
 * Paints each star grey first, then paints it amber clipped to its filled fraction, so 3.5 shows
 * three full stars and the left half of the fourth. The size is fixed by a 12 dp star and a
 * quarter-star gap.
 */
package com.vivo.ad.nativeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;

/**
 * 应用评分：五颗星，按评分（0-5）从左填充
 */
public class RatingView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int gap;
    private float rating;

    public RatingView(Context context) {
        super(context);
        starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Integer division: a 24 px star gives a 6 px gap, and so does a 25 px one.
        gap = starSize / 4;
    }

    public void setRating(float rating) {
        // Clamps the input, so 7 draws five full stars and -1 draws none; invalidate then redraws.
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: at density 2.0 a star is 24 px and the gap 6, so the view is
        // 5*24+4*6 = 144 px wide and 24 high.
        setMeasuredDimension(STAR_COUNT * starSize + (STAR_COUNT - 1) * gap, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (starSize + gap);
            buildStar(left);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // For rating 3.5, star 3 gets 0.5 and star 4 gets -0.5, which draws no overlay.
            float filled = Math.min(1f, rating - i);
            if (filled > 0f) {
                // Saved and restored so the clip does not cut off the next star.
                canvas.save();
                canvas.clipRect(left, 0, left + starSize * filled, starSize);
                paint.setColor(Color.rgb(0xff, 0xb4, 0x00));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left) {
        star.reset();
        float radius = starSize / 2f;
        float cx = left + radius;
        float cy = radius;
        // Ten points 36 degrees apart starting straight up, alternating the outer radius and an
        // inner one of 0.45 of it.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? radius : radius * 0.45f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
