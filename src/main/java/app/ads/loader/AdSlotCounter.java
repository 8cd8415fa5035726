package app.ads.loader;

import ads.plugin.impl.core.base.runtime.AdRuntime;

/**
 * The AdLoader constructor calls getCount; while count is unset it is reported and taken as one
 * slot.
 */
public class AdSlotCounter {
    public static int count;

    public static int getCount() {
        // 计数未设置时先上报，再按一个计
        if (count <= 0) {
            AdRuntime.getInstance().getTracker().track("crto", 8);
            count = 1;
        }
        return count;
    }
}
