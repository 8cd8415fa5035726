package app.jni.bridge;

import android.support.util._25G8p;

import java.util.HashMap;

public class NativeRegistry {
    public static final HashMap<String, NativeRegistry> registry;

    static {
        _25G8p.classes2Init0(255);
        registry = new HashMap<String, NativeRegistry>();
    }

    public static native NativeRegistry oooO0O0(String externalId);

    public static native void oOOO0O0(String externalId, NativeRegistry bridge);

    public native void o0oOOOO(String externalId);

    public native void O0ooOOOO(String externalId);

    public final native boolean OOo0O0o(String eventName);

    public final native boolean O0O0O0O0(String key);

}
