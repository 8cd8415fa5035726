/*
 * Turns a bound-service call into a blocking read. getId binds the vendor service by action and
 * package, waits up to five seconds for the binder the connection hands over, asks the subclass's
 * readOaid for the id and always unbinds. A missing context or package, a refused bind, a timeout,
 * a null id or any exception all give an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a vendor's OAID service (its package and action) and reads the id through its AIDL proxy
 * (com.vivo.mobilead.oaid); without a service package it gives an empty id.
 */
public abstract class VendorServiceOaidProvider extends BaseOaidProvider {
    private final Context context;
    private final String servicePackage;
    private final String serviceAction;

    protected VendorServiceOaidProvider(Context context, String servicePackage, String serviceAction) {
        this.context = context;
        this.servicePackage = servicePackage;
        this.serviceAction = serviceAction;
    }

    protected abstract String readOaid(IBinder binder) throws RemoteException;

    @Override
    public final String getId() {
        if (context == null || TextUtils.isEmpty(servicePackage)) {
            return "";
        }
        // Capacity is one, so only the first binder is kept; a later reconnect's offer fails
        // quietly instead of blocking the callback thread.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(serviceAction).setPackage(servicePackage);
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // Blocks the calling thread. Run on the main thread, this wait would always time out,
            // because connection callbacks are delivered there; getOaid(long) runs it on a worker
            // instead.
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            String oaid = binder == null ? null : readOaid(binder);
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        } finally {
            // Unbinding is attempted even after a refused bind, and any error from it is ignored.
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }
}
