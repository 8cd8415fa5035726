/*
 * Implements BaseClient without binding anything. connect reports state 4 at once, on the calling
 * thread; disconnect has nothing to release; sendCommand only logs.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.LOG;

/**
 * The connection used when the companion app is missing or too old for this mode: it has no
 * service, reports that at once (state 4) and drops the commands it is given.
 */
public class OfflineTask extends BaseClient {

    public OfflineTask(Context context, String packageName, int appId, Listener listener) {
        super(context, packageName, appId, listener);
    }

    @Override
    public void connect() {
        // With a null listener, state 4 is never reported to anyone.
        if (listener != null) {
            listener.onStatus(4);
        }
    }

    @Override
    public void disconnect() {
    }

    @Override
    public ExecuteServiceAIDL getService() {
        return null;
    }

    @Override
    public void sendCommand(BaseCommand cmd) {
        // The command's toString goes into the warning, and nothing is queued for a later send.
        LOG.w("OfflineTask", "no companion app for " + cmd);
    }
}
