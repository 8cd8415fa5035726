/*
 * Process-wide list of Module instances that ModuleLoader fills and then starts; the holder class
 * creates it lazily on the first getInstance call.
 */
package com.vivo.unionsdk.module.loader;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

public class ModuleRegistry {

    private List<Module> modules;

    public static class InstanceHolder {
        private static final ModuleRegistry INSTANCE = new ModuleRegistry();

        public static ModuleRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static ModuleRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    private ModuleRegistry() {
        modules = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made by callers affect what startModules iterates; nothing
     * here synchronizes access.
     */
    public List<Module> getModules() {
        return modules;
    }

    public void register(Module module) {
        modules.add(module);
    }

    public void startModules(Context context) {
        for (Module module : modules) {
            try {
                module.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 160),
                        StringDecoder.decode(new byte[]{}, 225), e);
                ExceptionReporter.getInstance().report(e, false);
            }
        }
    }
}
