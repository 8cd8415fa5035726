/*
 * Binds to a service, waits for its binder and performs one raw Binder transaction to read an
 * identifier string. The ServiceConnection callback and getId share a one-slot blocking queue: the
 * callback puts the binder and getId takes it. getId then unbinds in finally. A failed bind or any
 * exception returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public final class ServiceBinderIdProvider extends BaseOaidProvider {
    /**
     * Capacity 1 hands a single binder from the connection callback to the thread waiting in
     * getId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put blocks while a binder is still queued, because the queue holds only one.
                binderQueue.put(iBinder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private Context context;

    public ServiceBinderIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringCrypto.decodeString(new byte[]{}, 1));
        intent.setComponent(new ComponentName(StringDecoder.decodeString(new byte[]{}, 49), StringDecoder.decodeString(new byte[]{}, 45)));
        // BIND_AUTO_CREATE starts the service if needed; when bindService returns false there is
        // no callback to wait for, so the id stays empty.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Waits until the service connection hands over the binder
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringCrypto.decodeString(new byte[]{}, 103));
                    // Transaction code 3 selects the remote method, and flags 0 make the call
                    // synchronous so reply is filled before transact returns.
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception written by the remote side, and the
                    // catch below then leaves the id empty.
                    reply.readException();
                    id = reply.readString();
                    // Both parcels are taken from the pool by obtain and are recycled on success
                    // and on failure alike.
                    data.recycle();
                    reply.recycle();
                } catch (Throwable th) {
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception e) {
            } finally {
                // Unbinding in finally runs whether the transaction succeeded or threw.
                context.unbindService(connection);
            }
        }
        return id;
    }
}
