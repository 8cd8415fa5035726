/*
 * Holds one process-wide atomic boolean, false at start, that isFlagSet reads.
 */
package ad.cache.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class StateFlag {
    public static final AtomicBoolean flag = new AtomicBoolean(false);

    static {
        new AtomicBoolean(false);
    }

    public static boolean isFlagSet() {
        return flag.get();
    }
}
