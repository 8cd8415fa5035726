/*
 * Reads the OAID through OaidServiceInterface. It asks isSupport first and returns an empty string
 * when the service says no; otherwise it returns getOaid's result, which the base class turns into
 * an empty string if null.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.mobilead.oaid.oaidservice.OaidServiceInterface;

/** A vendor's OAID service, read through OaidServiceInterface */
public final class VendorOaidProviderSeven extends VendorServiceOaidProvider {
    public VendorOaidProviderSeven(Context context) {
        super(context, null, null);
    }

    @Override
    protected String readOaid(IBinder binder) throws RemoteException {
        OaidServiceInterface service = OaidServiceInterface.OaidServiceStub.asInterface(binder);
        return service.isSupport() ? service.getOaid() : "";
    }
}
