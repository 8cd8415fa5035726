package app.jni.bridge;

import android.support.util._25G8p;

public class NativeBridge$Task implements Runnable {
    static {
        _25G8p.classes2Init0(487);
    }

    public final NativeBridge bridge;
    public final String key;

    public NativeBridge$Task(NativeBridge bridge, String key) {
        this.bridge = bridge;
        this.key = key;
    }

    @Override
    public native void run();

}
