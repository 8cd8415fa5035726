package app.jni.bridge;

import android.support.util._25G8p;

import app.http.HttpResponse;

import java.util.HashMap;

public class NativeBridge {
    public static final HashMap<String, NativeBridge> registry;

    static {
        _25G8p.classes2Init0(440);
        registry = new HashMap<>();
    }

    public static native NativeBridge OOO0(String sessionId);

    public static native void ooooo0O(String sessionId, NativeBridge bridge);

    public final native void oOOO0O0(String reportId, HttpResponse response);

    public final native String O0O0O0O0(String reportId);

    public native void oO0o(String reportId);

    public final native boolean o0O(String reportId);

    public native void OOOOOoo(String reportId);

    public final native void o0oOOOO(String reportId, String key, int status);

    public final native void oo0oO(String reportId);

    public static void invokeSend(NativeBridge bridge, String reportId, String key, int status) {
        bridge.o0oOOOO(reportId, key, status);
    }

    public static String readValue(NativeBridge bridge, String reportId) {
        return bridge.O0O0O0O0(reportId);
    }

    public static void bindListener(NativeBridge bridge, String reportId, HttpResponse response) {
        bridge.oOOO0O0(reportId, response);
    }
}
