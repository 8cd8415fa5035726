package app.jni.bridge;

import android.support.util._25G8p;

import app.core.api.pair.listener.result.PairResultCallback;

public class NativeBridge$Listener$Forwarder implements PairResultCallback {
    static {
        _25G8p.classes2Init0(197);
    }

    public final String key;
    public final NativeBridge$Listener listener;

    public NativeBridge$Listener$Forwarder(NativeBridge$Listener listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public native void OOo0O0o(String kind, String id);

}
