/*
 * Draws an ad picture clipped to a rounded rectangle and can paint the cut-off corners in a solid
 * colour. It also turns taps into ad clicks. The touch handler stores the lift-off point, and the
 * click handler that the framework runs afterwards builds an AdConfig from that point. The click
 * handler reports the AdConfig through ClickReporter, then passes it to the widget click listener
 * if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;
import com.vivo.mobilead.util.ClickReporter;

import java.io.File;

/**
 * An ad image with rounded corners; a click reports where it ended to the widget click listener.
 */
public class RoundedImageView extends ImageView implements View.OnClickListener, AdWidgetClickable {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * Corner radius in pixels, used for both x and y.
     */
    private final float radius;
    private Paint overlayPaint;
    private AdViewCallback widgetClickListener;
    /**
     * Screen (raw) and view-relative coordinates of the last finger lift. All are zero until the
     * first touch.
     */
    private int clickRawX;
    private int clickRawY;
    private int clickX;
    private int clickY;

    public RoundedImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(this);
    }

    /** Shows the picture from the bytes, or from the file when the bytes are missing or not a picture. */
    public void loadImage(byte[] data, File file) {
        // A null array skips decoding. Bytes that are not a picture decode to null and fall
        // through to the file.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null && file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        // If neither source decodes, the image already shown is kept.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Paints the corners outside the rounded image in the given colour (for a moving picture). */
    public void setGifRoundWithOverlayColor(int color) {
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setOnADWidgetClickListener(AdViewCallback callback) {
        widgetClickListener = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are recorded before super handles the lift, because that is where the click is
        // triggered, so onClick reads this tap's point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        AdConfig config = AdConfig.create(clickRawX, clickRawY, clickX, clickY, false, AdConstants.LaunchType.value).fromView(v);
        ClickReporter.report(v, config);
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(v, config);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (overlayPaint != null) {
            // Inverse fill covers everything outside the rounded rectangle, that is, the four
            // corners, and hides the picture drawn under them. The path goes back to normal fill
            // because the next draw clips with it.
            clip.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(clip, overlayPaint);
            clip.setFillType(Path.FillType.WINDING);
        }
    }
}
