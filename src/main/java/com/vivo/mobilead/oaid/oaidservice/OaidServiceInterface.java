/*
 * Binder client for a remote service with a getOaid call that returns a string and an isSupport
 * call that returns a flag. OaidServiceStub.asInterface returns a same-process implementation when
 * the binder has one of this type, and otherwise wraps the binder in an OaidServiceProxy. The
 * proxy maps getOaid to transaction code 1 and isSupport to code 2. Both methods follow the same
 * sequence: obtain two parcels, write an interface token, transact, then read the exception header
 * and the value, recycling both parcels in a finally block. A false transact result defers to the
 * static default implementation when one is set.
 */
package com.vivo.mobilead.oaid.oaidservice;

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

public interface OaidServiceInterface extends IInterface {
    public String getOaid() throws RemoteException;

    public boolean isSupport() throws RemoteException;

        public static abstract class OaidServiceStub extends Binder implements OaidServiceInterface {
        /**
         * Equals FIRST_CALL_TRANSACTION, that is 1; getOaid is sent with this code.
         */
        static final int TRANSACTION_OaidServiceStub = (IBinder.FIRST_CALL_TRANSACTION);

        /**
         * Derived as 1 + 1 = 2; isSupport is sent with this code.
         */
        static final int TRANSACTION_InitOaidGetter = TRANSACTION_OaidServiceStub + 1;

        /**
         * Returns null for a null binder; otherwise it returns the local object of this type, or a
         * new proxy.
         */
        public static OaidServiceInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(StringDecoder.decodeString(new byte[]{}, 99));
            if (((iIn != null) && (iIn instanceof OaidServiceInterface))) {
                return (OaidServiceInterface) iIn;
            }
            return new OaidServiceProxy(obj);
        }

        public static OaidServiceInterface getDefaultImpl() {
            return OaidServiceProxy.sDefaultImpl;
        }


        public static class OaidServiceProxy implements OaidServiceInterface {
            private IBinder mRemote;
            /**
             * Static, so a single default object serves every proxy of this interface through
             * getDefaultImpl.
             */
            public static OaidServiceInterface sDefaultImpl;

            // Constructor, keeps the remote IBinder
            public OaidServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringCrypto.decodeString(new byte[]{}, 110));
                    // Flags 0 mean the thread blocks until the remote side has written its reply.
                    boolean _status = mRemote.transact(OaidServiceStub.TRANSACTION_OaidServiceStub, _data, _reply, 0);
                    // False means the binder did not handle the code; a set default implementation
                    // then supplies the result.
                    if (!_status) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().getOaid();
                        }
                    }
                    // Must run before reading the value, since the reply begins with a status
                    // header that this call consumes or rethrows.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringCrypto.decodeString(new byte[]{78, 70, 115, 50, 71, 71, 48, 67,
                                    90, 103, 57, 56, 85, 106, 49, 78, 75, 69, 89, 105, 82, 122, 70,
                                    89, 79, 49, 53, 119, 69, 88, 103, 99, 99, 70, 52, 82, 89, 81, 82,
                                    113, 76, 107, 115, 57, 86, 68, 100, 83, 71, 51, 56, 97, 100, 65,
                                    66, 112, 68, 50, 89, 68, 99, 83, 74, 72, 78, 85, 77, 113, 83, 83, 119,
                                    61, 10},87));
                    // Sent with code 2, the value derived from TRANSACTION_OaidServiceStub + 1.
                    boolean _status = mRemote.transact(OaidServiceStub.TRANSACTION_InitOaidGetter, _data, _reply, 0);
                    if (!_status) {
                        if (OaidServiceStub.getDefaultImpl() != null) {
                            return OaidServiceStub.getDefaultImpl().isSupport();
                        }
                    }
                    _reply.readException();
                    // The flag is sent as an int, so 1 becomes true, 0 becomes false, and any
                    // other nonzero value also becomes true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
