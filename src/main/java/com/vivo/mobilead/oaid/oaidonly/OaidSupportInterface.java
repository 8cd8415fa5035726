/*
 * Binder client for a remote service that returns an identifier string and a support flag.
 * OaidSupportStub.asInterface hands back a same-process implementation when the binder has one of
 * this type, and otherwise a new OaidSupportProxy around the binder. The proxy sends getOAID as
 * transaction 1 and isSupport as transaction 3. Each call writes an interface token first, blocks
 * on transact, and reads a rethrown exception and then the value from the reply. If transact
 * returns false and the static default implementation is set, the proxy returns that object's
 * answer instead.
 */
package com.vivo.mobilead.oaid.oaidonly;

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

public interface OaidSupportInterface extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class OaidSupportStub extends Binder implements OaidSupportInterface {
        /**
         * Null in gives null out; callers must check the result before use.
         */
        public static OaidSupportInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(StringDecoder.decodeString(new byte[]{}, 119));
            if (((iIn != null) && (iIn instanceof OaidSupportInterface))) {
                return (OaidSupportInterface) iIn;
            }
            return new OaidSupportProxy(obj);
        }

        public static OaidSupportInterface getDefaultImpl(){
            return OaidSupportProxy.sDefaultImpl;
        }

        public static class OaidSupportProxy implements OaidSupportInterface {
            private IBinder mRemote;

            public OaidSupportProxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The string is read only after readException, because the reply starts with an
             * exception header.
             */
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{},196));
                    boolean status = mRemote.transact(OaidSupportStub.TRANSACTION_getOAID, data, reply, 0);
                    if (!status) {
                        if (OaidSupportStub.getDefaultImpl() != null) {
                            return OaidSupportStub.getDefaultImpl().getOAID();
                        }
                    }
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
                    // The interface token comes first in the data parcel, so the receiving side
                    // can check it before reading any arguments.
                    data.writeInterfaceToken(StringCrypto.decodeString(new byte[]{117,57,
                                    83,53,108,43,50,89,56,100,43,55,51,113,106,66,111,115,101,117,121,
                                    114,110,99,114,116,105,120,48,114,101,90,48,74,84,120,104,43,54,78,
                                    54,73,72,108,114,77,75,50,48,54,72,72,112,115,87,103,10},216));
                    // With FIRST_CALL_TRANSACTION at 1, the isSupport code is 1 + 2 = 3, and flags
                    // 0 wait for the reply.
                    boolean status = mRemote.transact(OaidSupportStub.TRANSACTION_isSupport, data, reply, 0);
                    if (!status) {
                        if (OaidSupportStub.getDefaultImpl() != null) {
                            return OaidSupportStub.getDefaultImpl().isSupport();
                        }
                    }
                    reply.readException();
                    // Reads a single int: 0 maps to false and any nonzero value maps to true.
                    _result = reply.readInt() != 0;
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Static field shared by every proxy of this interface and returned by getDefaultImpl.
             */
            public static OaidSupportInterface sDefaultImpl;
        }

        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION) + 0;
        /**
         * Public, unlike the getOAID code, so code outside the stub can read it.
         */
        public static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION) + 2;
    }
}
