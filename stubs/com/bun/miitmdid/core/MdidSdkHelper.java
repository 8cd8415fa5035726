package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the OAID SDK's entry (outside code, an AAR that no registry serves). The SDK asks
 * the phone maker's id service, which this machine lacks: the listener hears "not supported"
 * with no ids, and the call returns {@link #NOT_SUPPORTED}.
 */
public final class MdidSdkHelper {
    public static final int NOT_SUPPORTED = -1;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return null;
                }

                @Override
                public String getVAID() {
                    return null;
                }
            });
        }
        return NOT_SUPPORTED;
    }
}
