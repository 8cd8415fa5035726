/*
 * Parses a float, returning def for null or malformed strings instead of throwing.
 */
package ad.cache.util;

public class NumberParser {

    public static float parseFloatOrDefault(String s, float def) {
        try {
            return Float.parseFloat(s);
        } catch (Throwable e) {
            return def;
        }
    }

}
