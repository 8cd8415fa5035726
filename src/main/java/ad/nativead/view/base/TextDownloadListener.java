package ad.nativead.view.base;

import android.support.util._25G8p;
import android.widget.TextView;

import ad.nativead.view.ViewRegister;

/**
 * 文本下载监听器类
 * 实现DownloadListener2接口，用于处理下载状态变更
 */
public class TextDownloadListener implements ViewRegister.DownloadListener2 {
    /**
     * 所属的抽象原生广告视图对象
     */
    public final AbstractNativeAdView owner;
    /**
     * 相关的文本视图
     */
    public final TextView textView;

    static {
        _25G8p.classes2Init0(862);
    }

    /**
     * 构造函数
     * @param owner 抽象原生广告视图对象
     * @param textView 文本视图
     */
    public TextDownloadListener(AbstractNativeAdView owner, TextView textView) {
        // Both fields are final, so each listener stays tied to one owner and one TextView. Use a
        // separate listener for each text view.
        this.owner = owner;
        this.textView = textView;
    }

    /**
     * 下载完成时调用
     */
    @Override
    public native void downloadFinished();

    /**
     * 应用安装完成时调用
     */
    @Override
    public native void appInstalled();

    /**
     * 下载失败时调用
     * @param errorCode 错误代码
     * @param errorMessage 错误消息
     */
    @Override
    public native void downloadFailed(int errorCode, String errorMessage);

    /**
     * 下载进行中调用
     * @param progress 下载进度
     */
    @Override
    public native void downloadActive(int progress);
}
