/*
 * Shows an image with a text label drawn over it, and clips both to a rectangle whose four corners
 * can each have their own radius. The constructor stacks a full-size image view and a transparent
 * full-size label in a FrameLayout; most setters forward to one of these two children. The IView
 * methods hand measuring and layout straight to this view's own methods, so the virtual-view
 * framework can drive it like a native view. Corner radii are plain fields that draw reads each
 * time it runs.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.crypto.StringCrypto;

public class RoundImageTextView extends FrameLayout implements IView {
    /**
     * Corner radii in pixels; while all four are 0, draw skips clipping.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    /**
     * Reused on every clipped draw, so drawing allocates no new path or rect.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private NativeImageImp image;
    private TextView label;

    public RoundImageTextView(Context context) {
        super(context);

        // The image is added first and the label second, so the label is drawn on top of the
        // image.
        image = new NativeImageImp(context);
        LayoutParams ivParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ivParam.gravity = Gravity.CENTER;
        addView(image, ivParam);
        // FIT_XY stretches the image to fill the whole view; setScaleType can replace it later.
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        label = new TextView(context);
        label.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams tvParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        tvParam.gravity = Gravity.CENTER;
        addView(label, tvParam);

        // Without this a FrameLayout with no background can be marked to skip drawing, and its
        // parent would then call dispatchDraw directly, bypassing the clipping in draw.
        setWillNotDraw(false);
    }

    /**
     * Passes the raw bytes and optional mask file to NativeImageImp, which does the decoding.
     */
    public void loadImage(byte[] data, File maskFile) {
        image.decode2Src(data, maskFile);
    }



    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try{
            // Plain draw when no corner is rounded, avoiding the cost of a clip path.
            if (topLeftRadius == 0 && topRightRadius == 0
                    && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
            } else {
                // The clip uses the measured size, so it matches the view only once measure has
                // run.
                clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                // addRoundRect takes x and y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left; each corner uses its one radius for both axes, so a
                // top-left radius of 8 gives the pair 8, 8.
                clipPath.addRoundRect(clipRect, new float[]{topLeftRadius,
                                topLeftRadius, topRightRadius, topRightRadius,
                                bottomRightRadius, bottomRightRadius,
                                bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
                // save and restore limit the clip to this view's drawing, so later drawing on the
                // same canvas is not clipped.
                canvas.save();
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restore();
            }
        }catch (Exception e){
            // Any exception during drawing is logged instead of thrown; appending an empty string
            // turns a null message into text before logging.
            VOpenLog.w(StringCrypto.decodeString(new byte[]{}, 220), e.getMessage()+"");
        }


    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    /**
     * This and the other IView methods call the FrameLayout's own measure and layout, so results
     * are read back through getComMeasuredWidth and getComMeasuredHeight.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the value; the new radius is used the next time draw runs.
     */
    public void setBorderBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        bottomRightRadius = radius;
    }

    public void setBorderTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        label.setEllipsize(where);
    }

    public void setGravity(int gravity) {
        label.setGravity(gravity);
    }

    public void setLines(int lines) {
        label.setLines(lines);
    }

    public void setMaxEms(int maxems) {
        label.setMaxEms(maxems);
    }

    public void setMaxHeight(int maxHeight) {
        label.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxlines) {
        label.setMaxLines(maxlines);
    }

    public void setMaxWidth(int maxWidth) {
        label.setMaxWidth(maxWidth);
    }

    public void setPaintFlags(int paintFlags) {
        label.setPaintFlags(paintFlags);
    }

    /**
     * Sets the bitmap on the image child, replacing anything loaded through loadImage.
     */
    public void setPicBg(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /**
     * Changes the label's background, which the constructor made transparent so the image shows
     * through.
     */
    public void setTvBg(int color) {
        label.setBackgroundColor(color);
    }

    public void setTextSize(int unit, float size) {
        label.setTextSize(unit, size);
    }

    public void setTypeface(Typeface tf, int style) {
        label.setTypeface(tf, style);
    }

    public void setLineSpacing(float add, float mult){
        label.setLineSpacing(add, mult);
    }
}
