/*
 * Reads the OAID through OaidInterface as VendorOaidProviderEight does, but checks isSupport first
 * and returns an empty string when the service does not support it, so each read makes two binder
 * calls.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.mobilead.oaid.idsupplier.OaidInterface;

/** A vendor's OAID service, read through OaidInterface */
public final class VendorOaidProviderTwo extends VendorServiceOaidProvider {
    public VendorOaidProviderTwo(Context context) {
        super(context, null, null);
    }

    @Override
    protected String readOaid(IBinder binder) throws RemoteException {
        OaidInterface service = OaidInterface.OaidStub.asInterface(binder);
        return service.isSupport() ? service.getOAID() : "";
    }
}
