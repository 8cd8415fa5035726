package app.nativebridge;

/** Hidden-string helper: decodes nothing, the text comes back as it is. */
public class DeviceInfo2 {

    public static String decode(String in) {
        return in;
    }
}
