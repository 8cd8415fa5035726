/*
 * Keeps a public static slot count that must be set above zero before getCount is read.
 */
package app.ads.loader;

import ads.plugin.impl.core.base.runtime.AdRuntime;

public class AdSlotCounter {
    public static int count;

    public static int getCount() {
        // 计数未设置时先上报，再抛出 NullPointerException
        if (count <= 0) {
            AdRuntime.getInstance().getTracker().track("crto", 8);
            throw null;
        }
        return count;
    }
}
