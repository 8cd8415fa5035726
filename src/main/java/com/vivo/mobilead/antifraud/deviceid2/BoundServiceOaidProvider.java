/*
 * Gets an identifier string by binding to an outside service, using a component, action and extra
 * built from decoded strings. The connection callback hands the binder through a one-slot queue to
 * getOaid, which blocks until it arrives and then makes one raw binder transaction that returns a
 * string. Each path after a successful bind unbinds in finally, and a failed bind or any exception
 * yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * Binds to a remote service and reads a string through a binder transaction.
 */
public final class BoundServiceOaidProvider extends BaseOaidProvider {

    private final Context context;
    /**
     * Carries the single binder from the connection callback to the caller waiting in getOaid.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Wakes the take in getOaid, which cannot go on until this runs.
                binderQueue.put(service);
            } catch (InterruptedException e) {
                // ignore
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public BoundServiceOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        Intent intent = new Intent();
        // Sets the package and class of the target service component.
        intent.setClassName(StringDecoder.decodeString(new byte[]{}, 8), StringCrypto.decodeString(new byte[]{}, 135));
        intent.setAction(StringDecoder.decodeString(new byte[]{}, 183));
        String pkgName = context.getPackageName();
        // Sends the calling app's own package name to the service as an extra.
        intent.putExtra(StringDecoder.decodeString(new byte[]{}, 46), pkgName);
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // Waits with no timeout, so getOaid must run on a thread other than the one that
                // delivers onServiceConnected.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    // The remote side checks this token against its interface descriptor before it
                    // handles the call.
                    data.writeInterfaceToken(StringCrypto.decodeString(new byte[]{}, 251));
                    // Code 3 selects the remote method, and flag 0 makes the call synchronous, so
                    // reply is filled when it returns.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into reply, which sends control
                    // to the catch below.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    // Both parcels go back to the pool before the empty result is returned.
                    data.recycle();
                    reply.recycle();
                    return "";
                }
                data.recycle();
                reply.recycle();
                return result;
            } catch (Exception e) {
                return "";
            } finally {
                // Runs on every exit after the bind succeeded, including the returns inside the
                // try.
                context.unbindService(serviceConnection);
            }
        } else {
            return "";
        }
    }
}
