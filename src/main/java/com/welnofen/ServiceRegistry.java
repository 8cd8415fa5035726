/*
 * Holds a static map from an interface class to a SparseArray of implementations. The map is
 * filled once at class load with a single NativeServiceImpl at key 0 under ProviderAware, after
 * the _25G8p call runs.
 */
package com.welnofen;

import android.support.util._25G8p;
import android.util.SparseArray;

import java.util.HashMap;

import app.locator.Registry;
import app.client.listener.ProviderAware;

public final class ServiceRegistry implements Registry {
	
    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        _25G8p.classes2Init0(689);
        services = new HashMap();
        SparseArray<Object> spar0 = new SparseArray();
        spar0.put(0, new app.service.impl.NativeServiceImpl());
        services.put(ProviderAware.class, spar0);
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> OOo0O0o();
}
