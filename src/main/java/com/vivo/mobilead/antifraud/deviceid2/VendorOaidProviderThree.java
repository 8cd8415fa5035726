/*
 * Reads the OAID through OaidSupportInterface, returning an empty string when isSupport is false
 * and getOAID otherwise; a RemoteException from either call is caught by the base class and also
 * gives an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.mobilead.oaid.oaidonly.OaidSupportInterface;

/** A vendor's OAID service, read through OaidSupportInterface */
public final class VendorOaidProviderThree extends VendorServiceOaidProvider {
    public VendorOaidProviderThree(Context context) {
        super(context, null, null);
    }

    @Override
    protected String readOaid(IBinder binder) throws RemoteException {
        OaidSupportInterface service = OaidSupportInterface.OaidSupportStub.asInterface(binder);
        return service.isSupport() ? service.getOAID() : "";
    }
}
