/*
 * A Runnable holding a final reference to one BaseNativeAdView. Its native run method executes
 * whenever the task is run.
 */
package ad.nativead.view.base;

import android.support.util._25G8p;

/**
 * 视图更新任务类
 */
public class UpdateTask implements Runnable {
    /**
     * 所属的广告视图对象
     */
    public final BaseNativeAdView owner;

    static {
        _25G8p.classes2Init0(645);
    }

    /**
     * 构造函数
     * @param view 广告视图对象
     */
    public UpdateTask(BaseNativeAdView view) {
        this.owner = view;
    }

    @Override
    public native void run();
}
