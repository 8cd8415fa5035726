/*
 * Holds the single process-wide endpoint. init stores the application context, onInvokerChanged
 * swaps the connection, and registerCallback maps command keys to Callback objects. An outgoing
 * command goes straight to the AIDL service when the connection has one; otherwise it is handed to
 * the connection's own sendCommand. An incoming command is looked up by its key, parsed and run
 * with the stored context.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.connection.BaseClient;
import com.vivo.unionsdk.utils.LOG;

/**
 * The game's end of the command protocol: sends commands to the companion app's service through the
 * current connection (the invoker) and runs the callbacks that the service sends back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Sent with every command as the caller's SDK version.
     */
    private static final int SDK_VERSION = 4771;
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private BaseClient invoker;
    /**
     * Guarded by its own monitor in both registration and lookup. Each key maps to one callback,
     * and a later registration replaces the earlier one.
     */
    private final SparseArray<Callback> callbacks = new SparseArray<>();

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /** The connection that carries the commands from now on. */
    public void onInvokerChanged(BaseClient invoker) {
        this.invoker = invoker;
    }

    /** Lets a callback answer the service's commands with its key. */
    public void registerCallback(Callback callback) {
        synchronized (callbacks) {
            callbacks.put(callback.getCommandKey(), callback);
        }
    }

    /**
     * Returns true only when the AIDL call went through. False covers a null command and a missing
     * connection, and also the cases where the command was passed to invoker.sendCommand instead,
     * so false does not always mean the command was dropped.
     */
    public boolean sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return false;
        }
        if (invoker == null) {
            LOG.w(TAG, "no connection for " + command);
            return false;
        }
        ExecuteServiceAIDL service = invoker.getService();
        if (service == null) {
            invoker.sendCommand(command);
            return false;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
            return true;
        } catch (RemoteException e) {
            LOG.e(TAG, "send " + command, e);
            invoker.sendCommand(command);
            return false;
        }
    }

    /** Whether the companion app can serve the named ability. */
    public boolean checkApkAbility(String key) {
        // A missing connection, a missing service or a remote failure all answer false.
        ExecuteServiceAIDL service = invoker == null ? null : invoker.getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(key, null, null);
        } catch (RemoteException e) {
            LOG.e(TAG, "ability " + key, e);
            return false;
        }
    }

    /** Runs the callback registered under the command's key with the command's parameters. */
    public void onReceiveServerCommand(int commandKey, String jsonData, boolean fromServer) {
        Callback callback;
        synchronized (callbacks) {
            callback = callbacks.get(commandKey);
        }
        if (callback == null) {
            LOG.w(TAG, "no callback for command " + commandKey);
            return;
        }
        // Locking the callback keeps parseJson and doExec of one command together, so a second
        // command with the same key cannot refill the shared parameters while the first is still
        // running.
        synchronized (callback) {
            callback.parseJson(jsonData);
            callback.doExec(context, fromServer);
        }
    }
}
