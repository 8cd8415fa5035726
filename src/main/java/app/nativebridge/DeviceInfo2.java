/*
 * An identity function: decode returns its argument unchanged, null included.
 */
package app.nativebridge;

/**
 * A hidden-string helper. It decodes nothing: the text comes back as it was given.
 */
public class DeviceInfo2 {
    public static String decode(String in) {
        return in;
    }
}
