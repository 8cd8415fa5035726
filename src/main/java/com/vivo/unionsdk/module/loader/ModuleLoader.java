/*
 * Instantiates module classes named in a map and starts them through the shared ModuleRegistry.
 * Only entries whose key is non-empty and starts with a fixed prefix are used. Each value is
 * loaded by Class.forName and built with its no-argument constructor, and a failure is logged and
 * reported without stopping the loop.
 */
package com.vivo.unionsdk.module.loader;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoder;

public class ModuleLoader {

    public static void loadModules(Context context, Map<String, String> modules) {
        for (String key : modules.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 104))) {
                String className = modules.get(key);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        Module module = (Module) Class.forName(className).newInstance();
                        ModuleRegistry.getInstance().register(module);
                    } catch (Exception e) {
                        String msg = StringDecoder.decode(new byte[]{}, 5) + className +
                                StringDecoder.decode(new byte[]{}, 47);
                        LOG.e(StringDecoder.decode(new byte[]{}, 46), msg, e);
                        ExceptionReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // Starts every module in the registry, including ones registered by earlier calls, so
        // calling loadModules twice starts those modules again.
        ModuleRegistry.getInstance().startModules(context);
    }
}
