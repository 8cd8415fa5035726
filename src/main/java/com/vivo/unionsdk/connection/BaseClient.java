/*
 * Abstract connection to the companion app's service. Subclasses implement connect, disconnect,
 * getService and sendCommand, and report state through the Listener given at construction. The
 * context, app id and listener are kept for subclasses to use.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;

/** A connection from the game to the companion app's service. */
public abstract class BaseClient {
    protected Context context;
    protected int appId;
    protected int registerType;
    protected Listener listener;

    /** Hears the connection's state: 0 connected, other values failures. */
    public interface Listener {
        void onStatus(int status);
    }

    /**
     * The packageName argument is not kept by this constructor.
     */
    public BaseClient(Context context, String packageName, int appId, Listener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public abstract void connect();

    public abstract void disconnect();

    /** The bound service, or null while not bound. */
    public abstract ExecuteServiceAIDL getService();

    /** Sends the command once the service is bound (binding first when needed). */
    public abstract void sendCommand(BaseCommand cmd);
}
