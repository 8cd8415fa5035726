package app.jni.bridge;

import android.support.util._25G8p;

import app.client.callback.LoginListener;

public class SessionBridge$ResultHandler implements LoginListener {
    static {
        _25G8p.classes2Init0(884);
    }

    public final SessionBridge bridge;

    public SessionBridge$ResultHandler(SessionBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public native void onResult(String message);

}
