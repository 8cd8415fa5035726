/*
 * A CallbackHolder.ResultListener whose onResult(boolean, String) is native, with its
 * implementation outside Java.
 */
package app.activity.hook;

import android.support.util._25G8p;

public class BooleanStringListenerC implements CallbackHolder.ResultListener {
    static {
        _25G8p.classes2Init0(607);
    }

    @Override
    public native void onResult(boolean success, String value);
}
