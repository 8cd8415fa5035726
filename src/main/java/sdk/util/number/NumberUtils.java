/*
 * Holds a shared thread-safe cache that maps string keys to object lists, plus small numeric
 * helpers, one of which reads an integer setting from the runtime.
 */
package sdk.util.number;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import ads.plugin.impl.core.base.runtime.AdRuntime;

public class NumberUtils {
    public static final Map<String, List<Object>> cache;

    static {
        new Random(System.currentTimeMillis()).nextInt(100);
        cache = new ConcurrentHashMap<>();
    }


    public static boolean isZero(double value) {
        // Uses exact comparison, so only 0.0 and -0.0 count as zero and tiny nonzero values do
        // not.
        return value == 0;
    }

    public static int parseCode(String param) {
        AdRuntime.getInstance().getSettings().getInt(param, 0);
        throw null;
    }
}
