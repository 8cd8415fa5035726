/*
 * Binder client for a remote service with a single call that returns an identifier string.
 * OaidOnlyStub.asInterface returns a same-process implementation when the binder holds one of this
 * type, and otherwise an OaidOnlyProxy. The proxy sends the call as transaction 1 and reads the
 * string, or a rethrown remote exception, from the reply.
 */
package com.vivo.mobilead.oaid.oaidonly;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.StringDecoder;

/**
 * OAID AIDL Interface
 */

public interface OaidOnlyInterface extends IInterface{
    String getOAID() throws RemoteException;

    abstract class OaidOnlyStub extends Binder implements OaidOnlyInterface {
        /**
         * A null binder yields null; a non-null binder always yields a usable object, either local
         * or a new proxy.
         */
        public static OaidOnlyInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(StringDecoder.decodeString(new byte[]{}, 65));
            if (((iIn != null) && (iIn instanceof OaidOnlyInterface))) {
                return (OaidOnlyInterface) iIn;
            }
            return new OaidOnlyProxy(obj);
        }

        public static  OaidOnlyInterface getDefaultImpl(){
            return OaidOnlyProxy.sDefaultImpl;
        }

        public static class OaidOnlyProxy implements OaidOnlyInterface {
            private IBinder mRemote;

            public OaidOnlyProxy(IBinder remote) {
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
                    data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{},94));
                    boolean status = mRemote.transact(OaidOnlyStub.TRANSACTION_getOaid, data, reply, 0);
                    // When the binder reports the call as unhandled and a default implementation
                    // is set, the answer comes from that object instead of the reply.
                    if (!status) {
                        if (OaidOnlyStub.getDefaultImpl() != null) {
                            return OaidOnlyStub.getDefaultImpl().getOAID();
                        }
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // The parcels are recycled on every exit, including the early return above.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Static, so one default is shared by all proxies of this interface; getDefaultImpl
             * reads it.
             */
            public static OaidOnlyInterface sDefaultImpl;
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so getOAID is sent as code 1.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION) + 0;
    }
}
