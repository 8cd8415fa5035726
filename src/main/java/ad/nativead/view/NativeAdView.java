/*
 * An ad view type that extends ViewRegister and is built from a Context and an AdInfo, both of
 * which are handed to the ViewRegister constructor. Apart from that constructor, every method it
 * declares is native, including the overrides for the title, description, button text and media
 * view.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;

import ads.agent.core.AdInfo;

import java.util.List;

/**
 * NativeAd容器视图实现类
 * 继承自ViewRegister
 */
public class NativeAdView extends ViewRegister {

    static {
        _25G8p.classes2Init0(655);
    }

    /**
     * 构造函数
     * @param context 应用程序上下文
     * @param adInfo 广告信息对象
     */
    public NativeAdView(Context context, AdInfo adInfo) {
        // No other work happens in this constructor, so its starting state comes from how
        // ViewRegister handles these two arguments.
        super(context, adInfo);
    }

    public native void O0o0O0(String value);

    public native void o0O(String value);

    public native void o0oOOo(String value);

    public native void oOOO0O0(String value);

    public native void oo0oO(String value);

    public native void oO0o(View view);

    public native void O0ooOOOO(Bitmap adBitmap);

    public native void OOO0(List<String> images);

    /**
     * 获取标题文本
     * @return 广告标题文本
     */
    @Override
    public native String getTitle();

    /**
     * 获取描述文本
     * @return 广告描述文本
     */
    @Override
    public native String getDesc();

    /**
     * 获取按钮文本
     * @return 按钮文本
     */
    @Override
    public native String getButtonText();

    public native void OOOOOoo(ViewRegister.NativeRegisterListener registerListener);

    /**
     * 获取媒体视图组件
     * @return 用于显示广告媒体内容的视图
     */
    @Override
    public native View getMediaView();

    public native void o0oOOOO(Object nativeAdObject);

    public native ViewRegister.ViewBinder oooO0O0();

    public native void ooooo0O(ViewRegister.RegisterCallback registerCallback);

    public native AdInfo OOo0O0o();

    public native Object O0O0O0O0();
}
