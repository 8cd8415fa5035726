package app.jni.bridge;

import android.support.util._25G8p;

import app.core.jni.link.callback.AdVideoListener;

public class NativeBridge$Listener implements AdVideoListener {
    static {
        _25G8p.classes2Init0(316);
    }

    public final NativeBridge bridge;

    public NativeBridge$Listener(NativeBridge parent) {
        this.bridge = parent;
    }

    @Override
    public native void OOo0O0o(String message);

}
