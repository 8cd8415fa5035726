package ad.nativead.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.agent.core.AdContainer;
import ads.agent.core.AdInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.nativead.view.AdViewBinder;
import ad.nativead.view.NativeAdView;

import app.ui.handler.imagecache.ImageCache;

/**
 * 抽象原生广告视图类
 * 扩展了BaseNativeAdView
 */
public abstract class AbstractNativeAdView extends BaseNativeAdView {

    static {
        _25G8p.classes2Init0(634);
    }

    /**
     * 构造函数
     * @param context 应用程序上下文
     * @param adView 原生广告视图对象
     */
    public AbstractNativeAdView(@NonNull Context context, NativeAdView adView) {
        // Passes null attributes and lets the next constructor supply style 0.
        this(context, null, adView);
    }

    /**
     * 构造函数
     * @param context 应用程序上下文
     * @param attrs 视图属性集
     * @param adView 原生广告视图对象
     */
    public AbstractNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs,
        NativeAdView adView) {
        this(context, attrs, 0, adView);
    }

    /**
     * 构造函数
     * @param context 应用程序上下文
     * @param attrs 视图属性集
     * @param defStyleAttr 默认样式属性
     * @param adView 原生广告视图对象
     */
    public AbstractNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr, NativeAdView adView) {
        // By this point the base constructor may already have run initView, but only if adView and
        // its ad parameters were non-null.
        super(context, attrs, defStyleAttr, adView);
        // o0oOOo (is ready) is abstract and runs during construction, before the concrete subclass's fields
        // are initialized. It may use only state set by the base constructor.
        if (o0oOOo()) {
            // Passes a null container, so this override must handle a null argument.
            oO0o(null);
        }
    }

    public native void O0o0OO0(String url, ImageCache.ImageListener imageListener);

    public native String O0oO0o0();

    @Override
    public native void OOO0(AdViewBinder viewBinder);

    public native void OOO0OOO(TextView textView);

    public native void OOO0Ooo(LinearLayout layout);

    public native ImageView OOO0ooO(Context context, Bitmap bitmap);

    @Override
    public native void o0oOOOO(AdContainer adContainer, String errorCode);

    @Override
    public native void oO0o(AdContainer adContainer);

    @Override
    public native void oOOO0O0(AdContainer adContainer);

    public native int ooOOo0OO(AdInfo adInfo);
}
