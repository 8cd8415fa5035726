/*
 * Loads classes from a dex path and sends names with one fixed prefix straight to a separately set
 * parent loader. For other names it tries normal dex loading first and turns to that parent when
 * loading throws.
 */
package com.vivo.unionsdk.client.connect;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PluginClassLoader extends DexClassLoader {

    /**
     * Set after construction through setParentLoader; until it is set, the prefix routing is
     * skipped.
     */
    private ClassLoader parentLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory,
            String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setParentLoader(ClassLoader parent) {
        this.parentLoader = parent;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // A name with the prefix never reaches this loader's own lookup once a parent loader is
        // set.
        if (parentLoader != null && !TextUtils.isEmpty(className) && className
                .startsWith(StringCrypto.decodeString(new byte[]{}, 193))) {
            return parentLoader.loadClass(className);
        }

        try {
            return super.loadClass(className, resolve);
        } catch (Throwable t) {
            // Any Throwable from normal loading, not only ClassNotFoundException, leads to this
            // fallback.
            String fallbackMsg = StringDecoder.decode(new byte[]{}, 179) + className;
            LOG.d(StringDecoder.decode(new byte[]{}, 60), fallbackMsg);
            return parentLoader.loadClass(className);
        }
    }
}
