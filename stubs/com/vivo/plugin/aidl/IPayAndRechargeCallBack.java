/*
 * Stand-in: the binder interface of the companion app (another app that the game binds to).
 * Only the members that the game calls or implements; Stub works in-process (no marshalling).
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String packageName, boolean result, String transNo, String accessKey, String product)
            throws RemoteException;

    void rechargeResult(String packageName, boolean result, String transNo, String accessKey, String product)
            throws RemoteException;

    /**
     * No onTransact, unlike AIDL-generated stubs: remote calls never reach these methods.
     */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
