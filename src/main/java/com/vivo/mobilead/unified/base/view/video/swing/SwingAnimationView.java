/*
 * Builds two padded frames holding asset bitmaps scaled by scale, stacked as left and right
 * layers, and swings them apart: startAnimation animates the right frame from 0 to 5 and the left
 * from 0 to -5 over duration. The action view is added into the right frame. Only the scale
 * constructor builds the frames; the attribute constructor alone leaves them null, so
 * startAnimation and addActionView then do nothing. Disabling animation sets duration to 0 and
 * starts at once, so the frames jump to their end values.
 */
package com.vivo.mobilead.unified.base.view.video.swing;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import app.crypto.StringCrypto;

/**
 *      action_image --> 设计图view（原scale<= 268dp,479.3dp）
 */

public class SwingAnimationView extends BaseAnimationView {

    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    private FrameLayout leftLayout;
    private FrameLayout rightLayout;
    /**
     * Animation length in milliseconds; setAnimationEnable(false) sets it to 0.
     */
    private int duration = 200;
    /**
     * Multiplier on every dp size and on the asset bitmaps.
     */
    private float scale;

    public SwingAnimationView(Context context, float scale) {
        // Chains to the attribute constructor first, so scale is 0 until assigned below; initViews
        // must run after that.
        this(context, null);
        this.scale = scale;
        initViews();
    }

    public SwingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // startAnimation attaches this listener to the right animator only.
        this.animatorListener = listener;
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            duration = 0;
            startAnimation();
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtered scale about the origin; scale 0.5 turns a 536 by 958 bitmap into 268 by 479.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void initViews() {
        // Design sizes times scale: 24dp padding and a 268 by 479.3dp image; scale 0.5 gives 12dp
        // and 134 by 239.65dp before px conversion.
        int centerSize = DensityUtils.dip2px(getContext(), 24 * scale);
        int imageWidth = DensityUtils.dip2px(getContext(), 268 * scale);
        int imageHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);
        /**
         * left 背景图
         */
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        leftLayout = new FrameLayout(getContext());
        Bitmap leftBkg = scaleBitmap(BitmapUtils.getBitmapFromAssets(getContext(), StringCrypto.decodeString(new byte[]{}, 203)), scale);

        ImageView leftView = new ImageView(getContext());
        leftView.setScaleType(ImageView.ScaleType.FIT_XY);
        leftView.setImageBitmap(leftBkg);
        leftLayout.addView(leftView);
        leftView.setLayoutParams(leftParams);
        // The padding insets the image on all sides of its frame.
        leftLayout.setPadding(centerSize, centerSize, centerSize, centerSize);
        addView(leftLayout);

        /**
         * right 背景图
         */
        Bitmap rightBkg = scaleBitmap(BitmapUtils.getBitmapFromAssets(getContext(), StringCrypto.decodeString(new byte[]{}, 120)), scale);

        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        rightLayout = new FrameLayout(getContext());
        ImageView rightView = new ImageView(getContext());
        rightView.setScaleType(ImageView.ScaleType.FIT_XY);
        rightView.setImageBitmap(rightBkg);
        rightLayout.addView(rightView);
        rightView.setLayoutParams(rightParams);
        rightLayout.setPadding(centerSize, centerSize, centerSize, centerSize);
        addView(rightLayout);
    }

    @Override
    public void cancelAnimation() {
        if (rightAnimator != null) {
            rightAnimator.cancel();
            // The listener was added only to the right animator, so only it needs removing.
            rightAnimator.removeListener(animatorListener);
        }
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
    }

    @Override
    public void addActionView(View view) {
        if (rightLayout == null || view == null) {
            return;
        }
        // Vertical padding of 35.6dp times scale insets the action view inside the right frame.
        int padding = DensityUtils.dip2px(getContext(), 35.6f * scale);
        FrameLayout actionContainer = new FrameLayout(getContext());
        actionContainer.addView(view);
        actionContainer.setPadding(0, padding, 0, padding);
        rightLayout.addView(actionContainer);
    }

    @Override
    public void startAnimation() {
        // Returns when already running, when a frame is missing, or when a frame already sits at
        // its end value, so calls after the swing do nothing.
        if (rightAnimator != null && rightAnimator.isStarted()) {
            return;
        }
        if (rightLayout == null || rightLayout.getRotation() == 5) {
            return;
        }

        if (leftLayout == null || leftLayout.getRotation() == -5) {
            return;
        }
        rightLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        rightAnimator = ObjectAnimator.ofFloat(rightLayout, StringCrypto.decodeString(new byte[]{}, 104), 0, 5);
        rightAnimator.setDuration(duration);
        rightAnimator.addListener(animatorListener);

        leftLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        leftAnimator = ObjectAnimator.ofFloat(leftLayout, StringCrypto.decodeString(new byte[]{}, 250), 0, -5);
        leftAnimator.setDuration(duration);
        // Both start together with the same duration, and the listener sees only the right one.
        rightAnimator.start();
        leftAnimator.start();
    }

}
