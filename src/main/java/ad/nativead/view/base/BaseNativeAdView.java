/*
 * An abstract FrameLayout base for native ad views that keeps the ad data, listeners and helper
 * objects in public fields and implements AdEventHandler. Every constructor ends in the
 * four-argument one. It stores the NativeAdView and, when both that view and its getADParam result
 * are non-null, copies the ad data into adData and calls the abstract oo0oO hook. Subclasses
 * supply the abstract hooks, while event handling, click handling and detach handling are native.
 */
package ad.nativead.view.base;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ads.agent.core.AdContainer;
import ads.agent.core.AdHandler;
import ads.agent.core.AdInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.nativead.view.AdViewBinder;
import ad.nativead.view.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础原生广告视图类
 * 实现了AdEventHandler接口以处理广告事件
 */
public abstract class BaseNativeAdView extends FrameLayout implements AdEventHandler {

    // 关闭广告监听器
    public CloseListener closeListener;
    // 点击视图元素的列表
    public List<View> clickViews = new ArrayList<>();

    // 广告信息对象
    public AdInfo adData;

    public AdViewBinder.ViewHolder viewHolder;
    // 广告数据列表
    public List<AdInfo> adDataList;
    /**
     * Starts false as a Java boolean default.
     */
    public boolean loaded;
    public Bitmap bitmap;
    public NativeAdView adView;
    public AdHandler adHandler;
    public Animator animator;
    // 广告视图列表
    public List<NativeAdView> adList;

    static {
        _25G8p.classes2Init0(356);
    }

    /**
     * 构造函数
     * @param context 应用程序上下文
     * @param adView 原生广告视图对象
     */
    public BaseNativeAdView(@NonNull Context context, NativeAdView adView) {
        // Passes null attrs, which the next constructor forwards with a defStyleAttr of 0.
        this(context, null, adView);
    }

    /**
     * 构造函数
     * @param context 应用程序上下文
     * @param attrs 视图属性集
     * @param adView 原生广告视图对象
     */
    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs,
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
    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        NativeAdView adView) {
        // Field initializers, such as the empty clickViews list, run right after this super call
        // and before the lines below, so oo0oO can already use them.
        super(context, attrs, defStyleAttr);

        // 保存广告视图
        this.adView = adView;
        // 如果广告视图不为空且广告参数不为空，则初始化
        if (adView != null && adView.getADParam() != null) {
            this.adView = adView;
            // When the check above fails, adData keeps its null default and oo0oO is never
            // reached.
            this.adData = adView.getADParam();
            // oo0oO is abstract and runs inside the constructor, before any subclass field
            // initializers, so an override must not rely on subclass fields.
            oo0oO();
        }
    }

    @Override
    public native void O0O0O0O0(CloseListener closeListener);

    public native boolean O0o0O0();

    public abstract String O0ooOOOO();

    public abstract void ooooo0O(Bitmap bitmap);

    public abstract void OOO0(AdViewBinder viewBinder);

    public abstract boolean o0oOOo();

    public abstract void o0oOOOO(AdContainer adContainer, String errorCode);

    public abstract void oO0o(AdContainer adContainer);

    public abstract void oOOO0O0(AdContainer adContainer);

    /**
     * 初始化广告视图，在广告参数可用时由构造函数调用
     */
    public abstract void oo0oO();

    public abstract void OOOOOoo(View view);

    public native void o0O(int index);

    /**
     * 处理点击事件
     */
    @Override
    public native void onClick();

    @Override
    public native void OOo0O0o();

    @Override
    public native void oooO0O0(AdContainer adContainer);

    /**
     * Native override of the View callback that runs when this view is detached from its window.
     */
    @Override
    public native void onDetachedFromWindow();
}
