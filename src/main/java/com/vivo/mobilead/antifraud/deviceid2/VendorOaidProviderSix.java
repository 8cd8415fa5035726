/*
 * Reads the OAID through the bound service's OaidOnlyInterface proxy by calling getOAID at once,
 * with no support check; a null result becomes an empty string in the base class.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.mobilead.oaid.oaidonly.OaidOnlyInterface;

/** A vendor's OAID service, read through OaidOnlyInterface */
public final class VendorOaidProviderSix extends VendorServiceOaidProvider {
    public VendorOaidProviderSix(Context context) {
        super(context, null, null);
    }

    @Override
    protected String readOaid(IBinder binder) throws RemoteException {
        return OaidOnlyInterface.OaidOnlyStub.asInterface(binder).getOAID();
    }
}
