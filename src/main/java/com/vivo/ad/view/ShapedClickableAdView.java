/*
 * A clickable ad layout that clips its children's drawing to a rounded rectangle the size of the
 * view, using the eight corner radii given at construction; without exactly eight radii it draws
 * unclipped.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A clickable ad layout whose content is clipped to a rounded rectangle; the corner radii are
 * given as the eight values of {@link Path#addRoundRect(RectF, float[], Path.Direction)}.
 */
public class ShapedClickableAdView extends ClickableAdView {
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    /**
     * Stays null when built with the downSource constructor, so views made that way never clip.
     */
    private float[] cornerRadius;

    public ShapedClickableAdView(Context context, int downSource) {
        super(context, downSource);
    }

    public ShapedClickableAdView(Context context, float[] cornerRadius) {
        super(context, 0);
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius == null || cornerRadius.length != 8) {
            super.dispatchDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw so the clip follows the view's current size after
        // layout changes.
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, Path.Direction.CW);
        // save and restore keep the clip limited to the children's drawing, so it does not affect
        // whatever draws on the canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
