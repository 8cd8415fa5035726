package app.oaid.defaults;

import com.reyun.plugin.oaid.IRegisterCallback;

public final class RegisterCallbackDefaults {
    public static void $default$onComplete(IRegisterCallback callback, String oaid, Exception exception) {
    }

    @Deprecated
    public static void $default$onComplete(IRegisterCallback callback) {
        callback.onComplete("", null);
    }
}
