package ad.nativead.view.base;

/**
 * 广告关闭监听器接口
 * 用于处理广告关闭事件
 */
public interface CloseListener {
    /**
     * 广告关闭回调方法
     */
    void onClose();
}
