/*
 * Shows an animation as a Drawable whose frames come from a decoder that the subclass builds in
 * createDecoder. The decoder pushes each frame to onRender, which copies the pixels into a reused
 * bitmap and posts a redraw to the main thread. draw then paints that bitmap through the scaling
 * matrix that setBounds computes. Playback follows visibility when autoPlay is on. A set of weak
 * callback references lets every view showing the same drawable redraw when a frame arrives.
 */
package gdt.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adsdk.core.mediation.media.animation.decode.Decoder;
import adsdk.core.mediation.media.animation.loader.Loader;

/**
 * 由解码器逐帧渲染的动画 Drawable
 */
public abstract class DecoderDrawable<D extends Decoder<?, ?>> extends
        Drawable implements Animatable, Decoder.FrameListener {
    public static final String logTag = DecoderDrawable.class.getSimpleName();

    /**
     * Built by createDecoder inside the constructor, which runs before any subclass field
     * initialisers, so an override must not rely on them.
     */
    public final D decoder;

    public final Paint paint = new Paint();
    public final DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Matrix matrix = new Matrix();
    /**
     * Tied to the main looper, so the redraw posted from onRender runs on the main thread whatever
     * thread the decoder calls from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 图像显示任务
     */
    public final Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };
    public boolean autoPlay = true;
    public Bitmap bitmap;
    /**
     * Weak references let views that share this drawable be collected. WeakReference equality is
     * by identity, so duplicate entries are prevented by the check in invalidateCallbacks, not by
     * the set.
     */
    public final Set<WeakReference<Callback>> callbacks = new HashSet<WeakReference<Callback>>();

    public boolean sizeUnknown = false;

    /**
     * 构造函数
     *
     * @param param 参数
     */
    public DecoderDrawable(Loader param) {
        // setup the paint
        paint.setAntiAlias(true);
        // create the decoder
        this.decoder = createDecoder(param, this);
    }

    /**
     * 通知其他回调刷新，清除已失效的回调，并登记当前回调
     */
    public final void invalidateCallbacks() {
        List<WeakReference<Callback>> deadCallbacks = new ArrayList<WeakReference<Callback>>();
        Callback ourCallback = getCallback();
        boolean registered = false;
        // Iterates over a copy so that dead entries can be removed from callbacks afterwards
        // without disturbing the loop.
        for (final WeakReference<Callback> callbackWeakReference : new HashSet<WeakReference<Callback>>(
                callbacks)) {
            final Callback callback = callbackWeakReference.get();
            if (callback == null) {
                deadCallbacks.add(callbackWeakReference);
            } else {
                if (callback != ourCallback) {
                    callback.invalidateDrawable(this);
                } else {
                    registered = true;
                }
            }
        }
        for (final WeakReference<Callback> deadCallback : deadCallbacks) {
            callbacks.remove(deadCallback);
        }
        // If getCallback() is null, a reference to null is added here and is removed as dead on
        // the next call.
        if (!registered) {
            callbacks.add(new WeakReference<Callback>(ourCallback));
        }
    }

    /**
     * 解码器
     *
     * @param param    参数
     * @param listener 监听器
     * @return Decoder decoder
     */
    public abstract D createDecoder(Loader param,
                                    Decoder.FrameListener listener);

    /**
     * 起始渲染
     */
    @Override
    public void onRenderStart() {
    }

    /**
     * 渲染
     *
     * @param pixels 像素数据
     */
    @Override
    public void onRender(ByteBuffer pixels) {
        if (!isRunning()) {
            return;
        }
        // The bitmap is the decoder bounds divided by the sample size. For example, 400x300 at
        // sample size 2 gives 200x150, which needs 120000 bytes in ARGB_8888.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(decoder.getBounds().width()
                    / decoder.getSampleSize(), decoder.getBounds().height()
                    / decoder.getSampleSize(), Bitmap.Config.ARGB_8888);
        }
        ((Buffer) pixels).rewind();
        // The buffer is read from position zero. A buffer too short for the bitmap drops the frame
        // instead of letting copyPixelsFromBuffer throw.
        if (pixels.remaining() < bitmap.getByteCount()) {
            Log.e(logTag, "onRender:Buffer not large enough for pixels");
            return;
        }
        bitmap.copyPixelsFromBuffer(pixels);
        // schedule a redraw on the main thread
        handler.post(invalidateTask);
    }

    /**
     * 绘制当前帧
     *
     * @param canvas 画布
     */
    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The filter enables anti-aliasing and bitmap filtering, so the frame is smoothed when the
        // matrix scales it.
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * 获取Callback
     *
     * @return Callback callback
     */
    @Override
    public Callback getCallback() {
        return super.getCallback();
    }

    /**
     * 获取高度
     *
     * @return height
     */
    @Override
    public int getIntrinsicHeight() {
        // -1 reports that the drawable has no intrinsic size; a decoder whose bounds call throws
        // yields 0 instead.
        if (sizeUnknown) {
            return -1;
        }
        try {
            return this.decoder.getBounds().height();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取宽度
     *
     * @return width
     */
    @Override
    public int getIntrinsicWidth() {
        if (sizeUnknown) {
            return -1;
        }
        try {
            return this.decoder.getBounds().width();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取透明度
     *
     * @return 像素格式
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 图像显示
     */
    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        for (final WeakReference<Callback> callbackWeakReference : new HashSet<WeakReference<Callback>>(
                callbacks)) {
            final Callback callback = callbackWeakReference.get();
            if (callback != null) {
                // super.invalidateSelf() has already notified the drawable's own callback, so it
                // is skipped here to avoid a second redraw.
                if (callback == getCallback()) {
                    continue;
                }
                callback.invalidateDrawable(this);
            }
        }
    }

    /**
     * 获取是否正在运行
     *
     * @return isRunning
     */
    @Override
    public boolean isRunning() {
        return this.decoder.isRunning();
    }

    /**
     * 起始通知
     */
    @Override
    public void onStart() {
    }

    /**
     * 开始播放
     */
    public final void startPlayback() {
        decoder.addFrameListener(this);

        // With autoPlay off, a decoder that is already running is left alone rather than started
        // again.
        if (autoPlay || !decoder.isRunning()) {
            decoder.start();
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        decoder.removeFrameListener(this);

        // Auto-playing drawables stop their decoder; manually played ones only pause it.
        if (autoPlay) {
            decoder.stop();
        } else {
            decoder.pause();
        }
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * 设置边缘
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int currentSampleSize = decoder.getSampleSize();
        int sampleSize = decoder.computeSampleSize(getBounds().width(), getBounds().height());
        // Scales the sampled bitmap back up to the bounds. For bounds 200x150, decoder bounds
        // 400x300 and sample size 2, each factor is 200*2/400 = 150*2/300 = 1.0.
        matrix.setScale(getBounds().width() * 1.0f * sampleSize / decoder.getBounds().width(), getBounds().height() * 1.0f * sampleSize / decoder.getBounds().height());
        // The bitmap is rebuilt only when the computed sample size differs from the decoder's
        // current one, so that its size matches the new sampling.
        if (sampleSize != currentSampleSize) {
            bitmap = Bitmap.createBitmap(decoder.getBounds().width() / sampleSize,
                    decoder.getBounds().height() / sampleSize,
                    Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * 设置颜色过滤器
     *
     * @param cf 颜色过滤器
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * 设置是否可见
     *
     * @param visible 可见
     * @param restart 重置
     * @return isVisible
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Registers the current view's callback before playback changes, so later frames reach
        // every view that shows this drawable.
        invalidateCallbacks();
        // Visibility changes drive playback only when autoPlay is on.
        if (autoPlay) {
            final boolean running = isRunning();
            if (visible) {
                if (!running) {
                    startPlayback();
                }
            } else {
                if (running) {
                    stopPlayback();
                }
            }
        }
        return super.setVisible(visible, restart);
    }

    /**
     * 开始任务
     */
    @Override
    public void start() {
        // stop the decoder if it is running
        if (decoder.isRunning()) {
            // Stops a running decoder and resets it before startPlayback, so calling start() while
            // already playing restarts the decoder rather than leaving it as it was.
            decoder.stop();
        }
        decoder.reset();
        startPlayback();
    }

    /**
     * 停止任务
     */
    @Override
    public void stop() {
        // Delegates to stopPlayback, so with autoPlay off this pauses the decoder instead of
        // stopping it.
        stopPlayback();
    }
}
