/*
 * Carries only its fixed key 20002, so its JSON is always an empty object.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super(20002);
    }
}
