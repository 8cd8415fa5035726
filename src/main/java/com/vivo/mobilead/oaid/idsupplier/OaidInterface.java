/*
 * Defines a Binder client for a remote service with two calls: one returns an identifier string
 * and one returns a support flag. OaidStub.asInterface wraps an IBinder. It returns a same-process
 * implementation when the binder has one of this type, and otherwise an OaidProxy that marshals
 * each call into a Parcel. Each proxy method writes an interface token, sends its transaction code
 * and reads either a rethrown remote exception or the result from the reply. When transact returns
 * false and a static default implementation has been set, the call is delegated to that object.
 */
package com.vivo.mobilead.oaid.idsupplier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * OAID AIDL Interface
 */

public interface OaidInterface extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidStub extends Binder implements OaidInterface {
        /**
         * Returns null for a null binder, so callers must check the result before calling through
         * it.
         */
        public static OaidInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(StringCrypto.decodeString(new byte[]{}, 205));
            if (((iIn != null) && (iIn instanceof OaidInterface))) {
                return (OaidInterface) iIn;
            }
            // A remote binder, or a local object of another type, gets a new proxy on every call;
            // no proxy is cached.
            return new OaidProxy(obj);
        }

        public static OaidInterface getDefaultImpl() {
            return OaidProxy.sDefaultImpl;
        }

        public static class OaidProxy implements OaidInterface {
            private IBinder mRemote;

            public OaidProxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringCrypto.decodeString(new byte[]{},219));
                    // Flags 0 make this a blocking two-way call. Since FIRST_CALL_TRANSACTION is
                    // 1, the code sent here is 3.
                    boolean status = mRemote.transact(OaidStub.TRANSACTION_getOAID, data, reply, 0);
                    if (!status) {
                        if (OaidStub.getDefaultImpl() != null) {
                            return OaidStub.getDefaultImpl().getOAID();
                        }
                    }
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{-96, -49, -94, -116, -19, -98, -21, -104, -74, -37, -88, -55, -25, -76, -63, -79, -63,
                             -83, -56, -91, -64, -82, -38, -69, -55, -80, -12, -67, -7, -41, -98, -38, -77, -41, -106, -1, -101, -9, -66, -48, -92, -63, -77, -43, -76, -41,
                             -78},195));
                    boolean status = mRemote.transact(OaidStub.TRANSACTION_isSupport, data, reply, 0);
                    if (!status) {
                        if (OaidStub.getDefaultImpl() != null) {
                            return OaidStub.getDefaultImpl().isSupport();
                        }
                    }
                    reply.readException();
                    // The boolean travels as an int: 0 gives false, and any other value, such as
                    // 1, gives true.
                    _result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public static OaidInterface sDefaultImpl;
        }

        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION) + 2;
        static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION) + 0;
    }

}
