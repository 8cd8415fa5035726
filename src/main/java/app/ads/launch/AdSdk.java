package app.ads.launch;

import android.content.Context;

/**
 * 广告SDK门面类 - 提供广告初始化、编码处理器获取和事件监听功能
 */
public class AdSdk {

    /**
     * 初始化广告SDK
     * @param context Context
     * @param configJson 配置字符串
     */
    public static void initialize(Context context, String configJson) {
        // Always passes false as the third flag; callers cannot set it through this method.
        AdManager.getInstance().init(context, configJson, false);
    }

    /**
     * 获取参数编码处理器
     * @return 编码处理器实例
     */
    public static ParamEncoder getAdFactory() {
        // Returns the AdManager singleton itself, typed as ParamEncoder.
        return AdManager.getInstance();
    }

    /**
     * 设置初始化结果监听器
     * @param listener 初始化事件回调
     */
    public static void setInitListener(InitListener listener) {
        // Registers on the same singleton that initialize uses.
        AdManager.getInstance().setInitListener(listener);
    }

    /**
     * 广告初始化事件回调接口
     */
    public interface InitListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }
}
