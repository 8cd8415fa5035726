package app.util.text;

import app.nativebridge.DeviceInfo2;

public class TextDecoder {

    public static String decode(String in) {
        return DeviceInfo2.decode(in);
    }

}
