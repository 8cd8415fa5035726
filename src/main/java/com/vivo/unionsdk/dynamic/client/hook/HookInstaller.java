/*
 * Creates the named class by reflection through its no-argument constructor and runs it on the
 * calling thread if it is a Runnable. It then posts the follow-up task to the main thread.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Runs the hook class that the config names (a Runnable), then the task that follows on the main thread. */
public class HookInstaller {

    public static void install(Context context, String hookClass, SafetyTask then) {
        if (!TextUtils.isEmpty(hookClass)) {
            try {
                // Any exception while loading, creating or running the hook is logged and
                // swallowed, so the follow-up task still runs.
                Object hook = Class.forName(hookClass).newInstance();
                // An object of any other type is created and then ignored.
                if (hook instanceof Runnable) {
                    ((Runnable) hook).run();
                }
            } catch (Exception e) {
                LOG.e("HookInstaller", "hook " + hookClass, e);
            }
        }
        if (then != null) {
            ThreadUtils.runOnUiThread(then);
        }
    }
}
