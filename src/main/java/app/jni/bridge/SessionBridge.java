package app.jni.bridge;

import android.support.util._25G8p;

import app.locator.callbacks.Finisher;

public class SessionBridge {
    public static SessionBridge instance;
    public Finisher handler;

    static {
        _25G8p.classes2Init0(491);
    }

    public static native SessionBridge OOO0();

    public native void oO0o();

    public native void ooooo0O(Finisher handler);

    public final native void o0oOOOO();

    public final native boolean oOOO0O0();

    public final native void oo0oO(String data);

    public final native void O0ooOOOO(String id0, String segment, String sid, String timestamp1, String signature);

    public final native void oooO0O0(String data);

    public static void dispatch(SessionBridge bridge, String data) {
        bridge.oo0oO(data);
    }

    public static Finisher getHandler(SessionBridge bridge) {
        return bridge.handler;
    }

    public static void forward(SessionBridge bridge, String data) {
        bridge.oooO0O0(data);
    }
}
