package app.jni.service;

import android.support.util._25G8p;

import com.razerdp.annotations.modules.ServiceImpl;

import app.locator.callbacks.Completer;
import app.client.listener.Subscriber;

@ServiceImpl
public class ServiceAdapter implements Subscriber {
    static {
        _25G8p.classes2Init0(627);
    }

    @Override
    public native void OOo0O0o(Completer completer);

}
