/*
 * Creates the SDK client object. createClient instantiates the class named by clientName through
 * reflection. createDegradeClient always returns a new OfflineSdkImpl.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.impl.OfflineSdkImpl;
import com.vivo.unionsdk.impl.UnionSdkDelegate;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

/** The built-in client policy: the client class by name (the companion-app client when none loads), web pages as fallback. */
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createClient(Context context, String clientName, SparseArray<ActivityInfo> activities, int revision) {
        try {
            // The activities and revision arguments play no part here; the named class needs a
            // public no-argument constructor and must implement ISdkClient.
            return (ISdkClient) Class.forName(clientName).newInstance();
        } catch (Exception e) {
            LOG.w("ClientPolicyImpl", "no client " + clientName + ", using the built-in one");
            return new UnionSdkDelegate();
        }
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new OfflineSdkImpl();
    }
}
