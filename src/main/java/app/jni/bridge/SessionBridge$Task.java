package app.jni.bridge;

import android.support.util._25G8p;

public class SessionBridge$Task implements Runnable {
    static {
        _25G8p.classes2Init0(396);
    }

    public final SessionBridge bridge;
    public final String message;

    public SessionBridge$Task(SessionBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public native void run();

}
