/*
 * Connects image-cache callbacks to one AbstractNativeAdView and one AdContainer. It holds both as
 * final references, set once in the constructor. Its two callbacks, one taking a URL and a Bitmap
 * and the other a URL and an error string, are native.
 */
package ad.nativead.view.base;

import android.graphics.Bitmap;
import android.support.util._25G8p;

import ads.agent.core.AdContainer;

import app.ui.handler.imagecache.ImageCache;

/**
 * 广告图像监听器类
 * 实现ImageListener接口
 */
public class AdImageListener implements ImageCache.ImageListener {
    /**
     * 所属的抽象原生广告视图对象
     */
    public final AbstractNativeAdView owner;
    /**
     * 相关的广告容器
     */
    public final AdContainer adContainer;

    static {
        _25G8p.classes2Init0(126);
    }

    /**
     * 构造函数
     * @param owner 抽象原生广告视图对象
     * @param adContainer 广告容器
     */
    public AdImageListener(AbstractNativeAdView owner, AdContainer adContainer) {
        // Both references are fixed here, so each listener instance serves a single view and
        // container pair.
        this.owner = owner;
        this.adContainer = adContainer;
    }

    @Override
    public native void O0O0O0O0(String url, Bitmap bitmap);

    @Override
    public native void OOo0O0o(String url, String error);
}
