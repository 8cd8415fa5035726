/*
 * Contract for ad events: a click callback, a method taking a CloseListener, and two other hooks.
 */
package ad.nativead.view.base;

import ads.agent.core.AdContainer;

/**
 * 广告事件处理接口
 */
public interface AdEventHandler {

    void O0O0O0O0(CloseListener closeListener);

    void OOo0O0o();

    /**
     * 处理广告点击事件
     */
    void onClick();

    void oooO0O0(AdContainer adContainer);
}
